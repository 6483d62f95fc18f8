package com.fenrorex._6_collage.utils;

import android.graphics.Bitmap;
import android.graphics.Matrix;

public class CollageBitmapUtils {

    /**
     * 사진을 회전하여 가져온다.
     * @param src 사진 원본
     * @param orientation 사진의 방향값
     */
    public static Bitmap getOrientedBitmap(Bitmap src, int orientation) {
        // 원본과 결과물이 달라서 새로운 객체를 생성해야 한다.
        Bitmap bitmap;

        // 사진을 회전시키자.
        Matrix matrix = new Matrix();

        // Returns src itself, not a copy, so the caller holds one bitmap for both.
        if( orientation == 0 ) {
            return src;
        }

        // 사진을 회전시켜야하는 상태라면 회전 매트릭스를 만들자.
        if( orientation == 3 ){
            matrix.postRotate( 90 );
        }
        else if( orientation == 1 ){
            matrix.postRotate( 180 );
        }
        else if( orientation == 2 ){
            matrix.postRotate( -90 );
        }
        else if( orientation == 4 ){
            matrix.setScale( -1,  1 );
        }
        else if( orientation == 7 ){
            // The mirror is applied first, then the rotation. Values outside 0 to 7 keep the
            // identity matrix and still pass through createBitmap.
            matrix.setScale( -1,  1 );
            matrix.postRotate( 90 );
        }
        else if( orientation == 5 ){
            matrix.setScale( -1,  1 );
            matrix.postRotate( 180 );
        }
        else if( orientation == 6 ){
            matrix.setScale( -1,  1 );
            matrix.postRotate( -90 );
        }

        // 회전 매트릭스가 반영된 새로운 비트맵을 만듭니다.
        bitmap = Bitmap.createBitmap(src, 0, 0, src.getWidth(), src.getHeight(), matrix, false);

        // 결과를 리턴합니다.
        return bitmap;
    }

}
