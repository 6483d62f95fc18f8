/*
 * Developer test screen whose only wired action is a button that logs the detected format of
 * several fixed file names in the public Downloads folder. The other private helpers try URL
 * decoding, starting a collage flow, and opening an AR scene after a Glide bitmap load, but
 * onCreate does not call them. These helpers rely on mActivity, which onCreate sets before
 * anything else. The permission callbacks send the same request code to setDeviceId whatever the
 * result.
 */
package com.fenrorex.test;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.fenrorex.R;
import com.fenrorex.ZXBaseSimpleActivity;
import com.fenrorex._0_photo_select._0_0type.ActImageTypeList;
import com.fenrorex._6_collage.model.Collage;
import com.fenrorex._7_fineart.model.FineArt;
import com.fenrorex._7_fineart.util.FineArtUtils;
import com.fenrorex.activity.ActMain;
import com.fenrorex.ar.SceneActivity;
import com.fenrorex.databinding.TestBinding;
import com.fenrorex.model.FineItem;
import com.fenrorex.model.manager.permission.PermissionManager;
import com.fenrorex.network.model.fine_art_option.FineArtOption;
import com.fenrorex.network.request.RequestFineArtOption;
import com.fenrorex.utils.format.ImageFormatUtils;
import com.fenrorex.utils.webUtil.WebUtils;

import java.io.File;
import java.util.ArrayList;

public class TestActivity extends ZXBaseSimpleActivity implements View.OnClickListener {
    private LinearLayout view_content;

    public static String TAG = TestActivity.class.getSimpleName();
    private TestActivity mActivity;
    private PermissionManager permissionManager;
    /**
     * Request code checked by both onRequestPermissionsResult and onActivityResult.
     */
    private int REQ_CODE_PERMISSION = 1000;

    class TestData{
        String name;
        int index;

        public TestData(String name, int index) {
            this.name = name;
            this.index = index;
        }
    }

    private TextView month_value;
    private Button month_minus;
    private Button month_plus;
    private TextView year_value;
    private Button year_minus;
    private Button year_plus;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set first so the helpers and the anonymous Glide target can use the activity as a
        // Context.
        mActivity = this;
    TestBinding binding = TestBinding.inflate(getLayoutInflater());
    setContentView(binding.getRoot());

        // getFileFormatTest resolves each name against the public Downloads directory. The
        // anonymous click listener captures this list, so the variable must stay effectively
        // final.
        ArrayList<String> fileNameLists = new ArrayList<>();
        fileNameLists.add("heic.jpg");
        fileNameLists.add("png.jpg");
        fileNameLists.add("jpg.png");
        fileNameLists.add("bmp.jpg");
        fileNameLists.add("1.jpg");
        fileNameLists.add("2.jpg");
        fileNameLists.add("3.jpg");

        binding.btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getFileFormatTest(TestActivity.this,fileNameLists);
            }
        });
    }

    private void encodingTest(){
        String url = "exampleapp://?mode=WViewPopupHalf&url=https://api.shop.example/order/delivery_pop_result.php?appkind=2&msg=%223/26(%BC%F6)%2014:25%20%BB%E7%C1%F8%C0%CE%C8%AD%20%C1%D6%B9%AE%20%BD%C3\\n\\n+-+%EB%8B%B9%EC%9D%BC%ED%83%9D%EB%B0%B0+%3A+%EB%82%B4%EC%9D%BC+%EB%8F%84%EC%B0%A9\\n\\n%B1%E2%C5%B8%20%BB%F3%C7%B0%C0%BA%20%C1%D6%B9%AE%20%BD%C3%20%B9%E8%BC%DB%20%BE%C8%B3%BB%B8%A6%20%C2%FC%B0%ED%C7%D8%20%C1%D6%BC%BC%BF%E4.%22";
        // autoDecoding runs once on the raw URL and, if that gives a non-empty string, again on
        // its result; the second result is not stored.
        String result = WebUtils.autoDecoding(mActivity, url);

        if(!TextUtils.isEmpty(result)){
            WebUtils.autoDecoding(mActivity, result);
        }
    }

    private void freeTest(){
        // Looks up size entry "7110" in the fine-art options and wraps it in FineItem.OidFreeObj,
        // which seeds a new Collage marked as the first one.
        FineArtOption.SizeObj item = RequestFineArtOption.getFineArtOption().getSizeObj("7110");
        FineItem.OidFreeObj oidFreeObj = new FineItem.OidFreeObj(item);

        Collage collage = new Collage(oidFreeObj);
        collage.setIsFirst(true);
        startMakeCollage(collage, FineArtUtils.getFineArtFree7320(collage));
    }

    private void startMakeCollage(Collage collage, FineArt fineArt) {
        // Opens the image type list with mode 4 and passes the collage and fine art as extras, so
        // both types must be Parcelable or Serializable for putExtra to accept them. The result
        // comes back under 32894, which onActivityResult here does not check.
        Intent intent = ActImageTypeList.getIntent(mActivity, 4);
        intent.putExtra("collage", collage);

        intent.putExtra("fine_art", fineArt);
        mActivity.startActivityForResult(intent, 32894);
    }

    private void startACT(){
        // Loads "path" as a bitmap only to choose the next screen. On success it opens
        // SceneActivity with fixed float arguments on API 24 (N) and above; on failure it opens
        // ActMain.
        Glide.with(mActivity).asBitmap().load("path").into(new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {

                Log.d(TAG, "");
                Intent intent = null;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    intent = SceneActivity.getIntent(mActivity, 0.2970002f, 0.42f, "path");
                }

                startActivity(intent);
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                super.onLoadFailed(errorDrawable);

                Intent intent = ActMain.getIntent(mActivity);
                startActivity(intent);
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {

            }
        });
    }

    @Override
    public void onClick(View v) {

    }

    class TestRemove extends AsyncTask<Void, Void ,Void>{
        /**
         * Sleeps 50 ms on the background thread; an interruption is only printed.
         */
        @Override
        protected Void doInBackground(Void... voids) {
            try {
                Thread.sleep(50l);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            return null;
        }
    }

    class TestChangeTread extends AsyncTask<Void, Void, Void>{

        @Override
        protected Void doInBackground(Void... voids) {
            return null;
        }
    }

    private void setDeviceId(){
        // Only looks up the TextView with id tv; nothing is written to it.
        TextView tv = findViewById(R.id.tv);

    }

    @Override
    public void onRequestPermissionsResult(int req, String[] permitStr, int[] permitInt) {
        super.onRequestPermissionsResult(req, permitStr, permitInt);


        // Both branches call setDeviceId, so the grant result does not change what happens. Other
        // request codes are ignored after the superclass call.
        if (req == REQ_CODE_PERMISSION) {
            if (permissionManager.isAllAgreePermission_().isAllowGranted) {
                setDeviceId();
            } else {
                setDeviceId();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == REQ_CODE_PERMISSION) {
            if (permissionManager.isAllAgreePermission_().isAllowGranted) {
                setDeviceId();

            } else {
                setDeviceId();

            }
        }
    }

    String goods_id = "2";

    public static void getFileFormatTest(Context context, ArrayList<String> filePathList) {
        for (int i = 0; i < filePathList.size(); i++) {
            String fileName = filePathList.get(i);

            String path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + File.separator + fileName;
            // getInnerDataFormatStr is called with 1 as its second argument for every file, and
            // each result is logged with its name under TestActivity.TAG.
            String fileFormatStr = ImageFormatUtils.getInnerDataFormatStr(path, 1);

            Log.d(TestActivity.TAG, "fileName:" + fileName + "\tresult: " + fileFormatStr);
        }
    }


}
