/*
 * Runs the AR screen that hangs a picture on a wall. The launching intent gives the picture's size
 * in metres and an image path, and onCreate wires the scene's touches and per-frame updates to the
 * methods below. A tap asks wallAnchorAt for an anchor on a tracked vertical plane, then either
 * creates the picture node or moves it there; a drag keeps moving it while the pointer moves.
 * frameNode is the one state those paths share: null means nothing hangs, and takeDownFrame
 * returns it to null.
 */
package com.fenrorex.ar;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PointF;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.fenrorex.ZXBaseSimpleActivity;
import com.fenrorex.ar.dialog.ArAlertDialogjv;
import com.fenrorex.ar.manager.TextAlertManager;
import com.fenrorex.ar.setting.PointCloud;
import com.fenrorex.ar.ux.BaseGesture;
import com.fenrorex.ar.ux.DragGesture;
import com.fenrorex.ar.ux.DragGestureRecognizer;
import com.fenrorex.ar.ux.GesturePointersUtility;
import com.fenrorex.databinding.ActivitySceneBinding;
import com.google.ar.core.Anchor;
import com.google.ar.core.Frame;
import com.google.ar.core.HitResult;
import com.google.ar.core.Plane;
import com.google.ar.core.Trackable;
import com.google.ar.core.TrackingState;
import com.google.ar.core.exceptions.CameraNotAvailableException;
import com.google.ar.sceneform.AnchorNode;
import com.google.ar.sceneform.ArSceneView;
import com.google.ar.sceneform.Node;
import com.google.ar.sceneform.math.Vector3;
import com.google.ar.sceneform.rendering.Material;
import com.google.ar.sceneform.rendering.MaterialFactory;
import com.google.ar.sceneform.rendering.ShapeFactory;
import com.google.ar.sceneform.rendering.Texture;

import java.util.concurrent.CompletableFuture;

import kotlin.Unit;

/**
 * AR wall preview: once ARCore finds a wall, a tap hangs the picture on it at its real size.
 * Dragging moves the picture along the wall, refresh takes it down again.
 */
public class SceneActivity extends ZXBaseSimpleActivity {
    private static final String EXTRA_WIDTH = "width";
    private static final String EXTRA_HEIGHT = "height";
    private static final String EXTRA_PATH = "path";
    private static final String PREF_POINT_CLOUD = "point_cloud";
    /** Thickness of the hung picture, in metres. */
    private static final float FRAME_DEPTH = 0.02f;
    /** Longest side, in pixels, of the image drawn on the picture. */
    private static final int MAX_TEXTURE_SIZE = 2048;

    /**
     * @param width  width of the picture in metres
     * @param height height of the picture in metres
     * @param path   image file of the picture
     */
    public static Intent getIntent(Context context, float width, float height, String path) {
        Intent intent = new Intent(context, SceneActivity.class);
        intent.putExtra(EXTRA_WIDTH, width);
        intent.putExtra(EXTRA_HEIGHT, height);
        intent.putExtra(EXTRA_PATH, path);
        return intent;
    }

    private ActivitySceneBinding binding;
    private TextAlertManager textAlertManager;
    private PointCloud pointCloud;
    private float frameWidth;
    private float frameHeight;
    private String imagePath;
    /** The hung picture, or null while none hangs. */
    private AnchorNode frameNode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivitySceneBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        Intent intent = getIntent();
        // A missing width or height reads as 0f and gives the picture no size on that side. A
        // missing path leaves imagePath null, which later yields a white face.
        frameWidth = intent.getFloatExtra(EXTRA_WIDTH, 0f);
        frameHeight = intent.getFloatExtra(EXTRA_HEIGHT, 0f);
        imagePath = intent.getStringExtra(EXTRA_PATH);

        textAlertManager = new TextAlertManager(this, binding.tvProcessAlert, binding.viewTvAlert);

        ArSceneView arSceneView = binding.arSceneView;
        pointCloud = new PointCloud(true, PREF_POINT_CLOUD, getPreferences(MODE_PRIVATE));
        pointCloud.initAndApplyTo(arSceneView);

        ColorSeekBar colorValue = binding.bottomSheetScene.body.colorValue;
        colorValue.setColor(MaterialProperties.DEFAULT_COLOR);
        // The block is a Kotlin function type seen from Java, so it has to return Unit.INSTANCE.
        colorValue.setOnColorChangeListener(color -> pointCloud.updateMaterial(arSceneView, properties -> {
            properties.setColor(color);
            return Unit.INSTANCE;
        }));

        DragGestureRecognizer dragGestureRecognizer =
                new DragGestureRecognizer(new GesturePointersUtility(getResources().getDisplayMetrics()));
        dragGestureRecognizer.addOnGestureStartedListener(this::onDragStarted);
        GestureDetector tapDetector = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                hangFrame(e.getX(), e.getY());
                return true;
            }
        });
        // Every touch on the scene goes to both the drag recognizer and the tap detector.
        // GestureDetector reports a single tap only when the pointer stayed near where it went
        // down, so a drag does not normally also hang the picture.
        arSceneView.getScene().addOnPeekTouchListener((hitTestResult, motionEvent) -> {
            dragGestureRecognizer.onTouch(hitTestResult, motionEvent);
            tapDetector.onTouchEvent(motionEvent);
        });
        arSceneView.getScene().addOnUpdateListener(frameTime -> findWall());

        binding.btnClose.setOnClickListener(v -> finish());
        binding.btnInfo.setOnClickListener(v -> {
            ArAlertDialogjv dialog = new ArAlertDialogjv(this);
            dialog.setDismissCallback(() -> { });
            dialog.show();
        });
        binding.btnRefresh.setOnClickListener(v -> takeDownFrame());
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // Resuming needs the camera; when the camera isn't available the screen closes instead
            // of running without it.
            binding.arSceneView.resume();
        } catch (CameraNotAvailableException e) {
            finish();
        }
    }

    @Override
    protected void onPause() {
        binding.arSceneView.pause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        binding.arSceneView.destroy();
        super.onDestroy();
    }

    /** Tells the user to tap the wall once ARCore tracks one. */
    private void findWall() {
        Frame frame = binding.arSceneView.getArFrame();
        // Once the manager's isText_DetectedWall is set, this per-frame scan does nothing;
        // takeDownFrame is the other place that calls tapRedWall_OnlyOnceAlert.
        if (frame == null || textAlertManager.isText_DetectedWall) {
            return;
        }
        // Only planes that changed in this frame are checked, so a wall is noticed in a frame
        // where ARCore adds or refines it.
        for (Plane plane : frame.getUpdatedTrackables(Plane.class)) {
            if (plane.getType() == Plane.Type.VERTICAL && plane.getTrackingState() == TrackingState.TRACKING) {
                textAlertManager.tapRedWall_OnlyOnceAlert();
                return;
            }
        }
    }

    /** An anchor on the wall at this screen point, or null where no wall is tracked. */
    private Anchor wallAnchorAt(float x, float y) {
        Frame frame = binding.arSceneView.getArFrame();
        // Hit tests need a tracking camera, so no anchor is made while tracking is lost or paused.
        if (frame == null || frame.getCamera().getTrackingState() != TrackingState.TRACKING) {
            return null;
        }
        // Hits come nearest first, so the first vertical plane hit is the closest wall.
        // isPoseInPolygon limits hits to the wall's detected area rather than its endless plane.
        for (HitResult hit : frame.hitTest(x, y)) {
            Trackable trackable = hit.getTrackable();
            if (trackable instanceof Plane && ((Plane) trackable).getType() == Plane.Type.VERTICAL
                    && ((Plane) trackable).isPoseInPolygon(hit.getHitPose())) {
                return hit.createAnchor();
            }
        }
        return null;
    }

    private void hangFrame(float x, float y) {
        Anchor anchor = wallAnchorAt(x, y);
        if (anchor == null) {
            return;
        }
        // When a picture already hangs, a tap moves it, so there is never more than one.
        if (frameNode != null) {
            moveFrame(anchor);
        } else {
            frameNode = new AnchorNode(anchor);
            frameNode.setParent(binding.arSceneView.getScene());
            // The shape goes on a child node and appears only once its material is ready, because
            // the material loads asynchronously. The cube is width by depth by height, with depth
            // along the wall's normal. Centring it at half the depth puts its back face on the
            // wall: at 0.02 m deep it spans 0 to 0.02 m out from the anchor.
            Node picture = new Node();
            picture.setParent(frameNode);
            // The anchor's Y axis is the wall's normal: the picture lies in the wall's plane.
            makePictureMaterial().thenAccept(material -> picture.setRenderable(ShapeFactory.makeCube(
                    new Vector3(frameWidth, FRAME_DEPTH, frameHeight),
                    new Vector3(0f, FRAME_DEPTH / 2f, 0f), material)));
        }
        // Runs after a move as well as after a new hang, but not when the tap missed a wall.
        textAlertManager.afterTap();
    }

    private void moveFrame(Anchor anchor) {
        // The node takes the new anchor before the old one is detached, so it is never without an
        // anchor. Detaching stops ARCore from tracking the old anchor.
        Anchor old = frameNode.getAnchor();
        frameNode.setAnchor(anchor);
        old.detach();
    }

    private void takeDownFrame() {
        if (frameNode == null) {
            return;
        }
        // The anchor is detached and the node removed from the scene before the field is cleared,
        // so ARCore stops tracking the anchor and the picture disappears.
        frameNode.getAnchor().detach();
        frameNode.setParent(null);
        frameNode = null;
        textAlertManager.isHangingFrame = false;
        // findWall stops scanning once isText_DetectedWall is set, so the manager is called again
        // here when a wall was already found.
        if (textAlertManager.isText_DetectedWall) {
            textAlertManager.tapRedWall_OnlyOnceAlert();
        }
    }

    private void onDragStarted(DragGesture gesture) {
        // A drag that starts while no picture hangs gets no listener, so its moves change nothing.
        if (frameNode == null) {
            return;
        }
        gesture.setGestureEventListener(new BaseGesture.OnGestureEventListener<DragGesture>() {
            @Override
            public void onUpdated(DragGesture drag) {
                PointF position = drag.getPosition();
                // Each update hit-tests the pointer's current position. Where that position is off
                // the wall, the picture stays where it is.
                Anchor anchor = wallAnchorAt(position.x, position.y);
                // frameNode is checked again because refresh can take the picture down while the
                // drag is still running.
                if (anchor != null && frameNode != null) {
                    moveFrame(anchor);
                }
            }

            @Override
            public void onFinished(DragGesture drag) {
            }
        });
    }

    /** The picture's image as a material; plain white when the image can't be read. */
    private CompletableFuture<Material> makePictureMaterial() {
        Bitmap bitmap = decodeImage(imagePath);
        if (bitmap == null) {
            return MaterialFactory.makeOpaqueWithColor(this, MaterialPropertiesKt.toArColor(android.graphics.Color.WHITE));
        }
        // Building the texture and creating the material are both asynchronous; thenCompose chains
        // them into one future that yields the material.
        return Texture.builder().setSource(bitmap).build()
                .thenCompose(texture -> MaterialFactory.makeOpaqueWithTexture(this, texture));
    }

    private static Bitmap decodeImage(String path) {
        if (path == null) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first decode reads only the image size and allocates no pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sampleSize = 1;
        // The sample size doubles until the longest side fits. A 5000 by 3000 image needs 4 (5000,
        // then 2500, then 1250), which gives about 1250 by 750. A file that can't be decoded
        // reports -1 sizes, so the loop stops at 1 and the second decode returns null.
        while (Math.max(options.outWidth, options.outHeight) / sampleSize > MAX_TEXTURE_SIZE) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        return BitmapFactory.decodeFile(path, options);
    }
}
