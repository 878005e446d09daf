/*
 * Wraps a native detection library that is loaded when the class initialises. loadModel asks the
 * native side to load the encrypted model asset, and only if that succeeds sets the input size and
 * detection parameters. detect returns an empty list until a load has succeeded. It turns the flat
 * float array from native code into DetectedObject boxes. release frees the native model and sends
 * detect back to returning empty lists.
 */
package com.bribeza.pokerai;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;

import unnamed.DetectedObject;

public class YoloDetector {
    // 加载本地库
    static {
        System.loadLibrary("yolo_onnx_jni");
    }

    // native 方法
    private native boolean nativeLoadEncryptedModel(AssetManager am, String modelPath, String key);
    private native void nativeSetDebugMode(boolean enable);
    private native void nativeSetDebugImagePath(String path);
    private native float[] nativeDetect(Bitmap bitmap, int imgSize,
                                        int numThreads, int centerArea,
                                        int overlap, float conf);
    private native void nativeRelease();private native void nativeSetInputSize(int w, int h);private native void nativeSetParams(int centerArea, float edgeIouLimit, float centerIouLimit);

    /**
     * Gates detect; loadModel sets it and release clears it.
     */
    public boolean modelLoaded = false;

    public final boolean loadModel(Context context) {
        try {
            // 获取私有目录
            String modelDir = context.getFilesDir().getAbsolutePath();

            // 加载加密模型
            modelLoaded = nativeLoadEncryptedModel(
                    context.getAssets(),
                    "best_ncnn.enc",
                    modelDir
            );

            // On a failed load, the input size and parameters are not set.
            if (!modelLoaded) {
                return false;
            }

            // 设置输入尺寸
            nativeSetInputSize(896, 896);

            // 设置检测参数
            nativeSetParams(26, 0.55f, 0.50f);

            return true;
        } catch (Exception e) {

            // A Java exception here returns false, but modelLoaded keeps whatever the native load
            // call already assigned.
            return false;
        }
    }

    /**
     * 检测图片
     * @param bitmap 输入图片
     * @return ArrayList<DetectedObject> 检测结果
     */
    public final java.util.ArrayList<DetectedObject> detect(Bitmap bitmap) {
        if (!modelLoaded) {
            return new java.util.ArrayList<>();
        }

        long detectStartTime = System.currentTimeMillis();

        // The returned array holds a count at index 0, then six floats per object.
        float[] result = nativeDetect(bitmap, 0, 0, 0, 0, 0);

        long detectEndTime = System.currentTimeMillis();

        // Null or empty output gives an empty list rather than an exception.
        if (null == result || result.length == 0) {
            return new java.util.ArrayList<>();
        }

        // 解析结果：首位为数量，之后每个目标占 6 个值
        int count = (int) result[0];
        java.util.ArrayList<DetectedObject> objects = new java.util.ArrayList<>();

        for (int i = 0; i < count; i++) {
            // The six floats per object are class, x, y, width, height and confidence. For
            // example, with a count of 2 the second object starts at offset 1 + 6 = 7 and reads
            // result[7] through result[12].
            int offset = 1 + i * 6;
            int classId = (int) result[offset];
            float x = result[offset + 1];
            float y = result[offset + 2];
            float width = result[offset + 3];
            float height = result[offset + 4];
            float confidence = result[offset + 5];

            DetectedObject obj = new DetectedObject();
            obj.classId = classId;
            obj.left = x;
            obj.top = y;
            // x and y are the top-left corner, so right and bottom add the width and height.
            obj.right = x + width;
            obj.bottom = y + height;
            obj.confidence = confidence;

            objects.add(obj);
        }

        return objects;
    }

    /**
     * 释放模型
     */
    public final void release() {
        nativeRelease();
        // Cleared after the native release, so detect returns empty lists until loadModel succeeds
        // again.
        modelLoaded = false;
    }
}
