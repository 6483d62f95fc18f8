/*
 * Stand-in for Sceneform's com.google.ar.sceneform.rendering.ModelRenderable (renderer, not served
 * by any registry): a renderable built from a RenderableDefinition. The future is already
 * complete, as nothing has to load here.
 */
package com.google.ar.sceneform.rendering;

import java.util.concurrent.CompletableFuture;

public class ModelRenderable extends Renderable {

    private ModelRenderable(RenderableDefinition definition) {
        super(definition);
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        private RenderableDefinition source;

        public Builder setSource(RenderableDefinition source) {
            this.source = source;
            return this;
        }

        public CompletableFuture<ModelRenderable> build() {
            if (source == null) {
                CompletableFuture<ModelRenderable> failed = new CompletableFuture<>();
                failed.completeExceptionally(new IllegalStateException("ModelRenderable has no source"));
                return failed;
            }
            return CompletableFuture.completedFuture(new ModelRenderable(source));
        }
    }
}
