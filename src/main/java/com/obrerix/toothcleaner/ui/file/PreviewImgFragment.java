/*
 * Shows one image full-screen in a PhotoView, decoding it from the "fileUri" argument through the
 * ContentResolver. On API 29 and above ImageDecoder is used; below that MediaStore decodes the
 * bitmap and the EXIF orientation of "filePath" is applied by a rotation matrix. If decoding
 * throws IOException or gives no bitmap, the app icon is shown instead. A helper also decodes a
 * file scaled down toward a target size with the same rotation, and another helper sends an
 * "EVENT_SINGLE_TAP" broadcast.
 */
package com.obrerix.toothcleaner.ui.file;

import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageDecoder;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.github.chrisbanes.photoview.PhotoView;
import com.obrerix.toothcleaner.R;

import java.io.IOException;

public class PreviewImgFragment extends Fragment {
    private ContentResolver contentResolver;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_preview_img, null);
        PhotoView photoView = view.findViewById(R.id.customPhotoView);
        // The arguments must contain "fileUri"; filePath is read for the EXIF orientation below
        // API 29.
        String filePath = getArguments().getString("filePath");

        String fileUri = getArguments().getString("fileUri");
        Bitmap bitmap = null;
        // Kept in a field only for this decode; getActivity() must be non-null here, which holds
        // while the view is being created.
        contentResolver = getActivity().getContentResolver();
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                bitmap = ImageDecoder.decodeBitmap(ImageDecoder.createSource(
                        contentResolver, Uri.parse(fileUri)));
            } else {
                bitmap = MediaStore.Images.Media.getBitmap(contentResolver, Uri.parse(fileUri));
                // Unlike ImageDecoder, getBitmap ignores the EXIF orientation.
                Matrix matrix = repairBitmapDirection(filePath);
                if (null != matrix) {
                    // The rotated copy replaces the decoded bitmap; with a 90 degree turn a
                    // 4000x3000 image becomes 3000x4000.
                    bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        // A null bitmap means the decode failed and the IOException was only logged.
        if (bitmap != null){
            photoView.setImageBitmap(bitmap);
        }else{
            photoView.setImageResource(R.mipmap.icon);
        }
        return view;
    }

    /**
     * The broadcast is sent only while the fragment is attached, since getActivity() returns null
     * otherwise.
     */
    private void sendSingleTapBroadcast() {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            Intent intent = new Intent();
            intent.setAction("EVENT_SINGLE_TAP");
            activity.sendBroadcast(intent);
        }
    }

    private Bitmap getbitMap(String imageFilePath, int width, int height) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass fills outWidth and outHeight only and returns no bitmap.
        options.inJustDecodeBounds = true;
        Bitmap bm = BitmapFactory.decodeFile(imageFilePath, options);
        // Example: a 4000x3000 file for a 1080x1920 target gives widthRatio ceil(3.70) = 4 and
        // heightRatio ceil(1.56) = 2, so inSampleSize becomes 4.
        int widthRatio = (int) Math.ceil(options.outWidth / (float) width);
        int heightRatio = (int) Math.ceil(options.outHeight / (float) height);

        // If either side already fits the target, no subsampling is set and the file is decoded at
        // full size.
        if (heightRatio > 1 && widthRatio > 1) {
            options.inSampleSize = Math.max(heightRatio, widthRatio);
        }
        options.inJustDecodeBounds = false;
        bm = BitmapFactory.decodeFile(imageFilePath, options);

        Matrix matrix = repairBitmapDirection(imageFilePath);
        if (null != matrix) {
            bm = Bitmap.createBitmap(bm, 0, 0, bm.getWidth(), bm.getHeight(), matrix, true);
        }
        return bm;
    }

    /**
     * Returns a rotation matrix for EXIF orientations of 90, 180 or 270 degrees and null for any
     * other value, mirrored ones included, or when the file cannot be read.
     */
    private Matrix repairBitmapDirection(String filepath) {
        Matrix matrix = null;
        ExifInterface exif = null;
        try {
            exif = new ExifInterface(filepath);
        } catch (IOException e) {
            e.printStackTrace();
        }
        int orientation = 0;
        // If the ExifInterface could not be created, orientation stays 0 and no matrix is built.
        if (null != exif)
            orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED);
        if (orientation != 0) {
            int degree = 0;
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    degree = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    degree = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    degree = 270;
                    break;
            }

            if (degree != 0) {
                matrix = new Matrix();
                matrix.postRotate(degree);

            }
        }
        return matrix;
    }
}
