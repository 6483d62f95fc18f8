/*
 * Stand-in for Sceneform's com.google.ar.sceneform.rendering.Texture (renderer, not served by any
 * registry): an image that a material draws.
 */
package com.google.ar.sceneform.rendering;

import android.graphics.Bitmap;

import java.util.concurrent.CompletableFuture;

public class Texture {
    private final Bitmap bitmap;

    private Texture(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        private Bitmap bitmap;

        public Builder setSource(Bitmap bitmap) {
            this.bitmap = bitmap;
            return this;
        }

        public CompletableFuture<Texture> build() {
            if (bitmap == null) {
                CompletableFuture<Texture> failed = new CompletableFuture<>();
                failed.completeExceptionally(new IllegalStateException("Texture has no source"));
                return failed;
            }
            return CompletableFuture.completedFuture(new Texture(bitmap));
        }
    }
}
