/*
 * Converts between image data and Base64 text: one method reads a file's bytes and encodes them,
 * and the other decodes Base64 text into a Bitmap.
 */
package com.android.lelife.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class ImageBase64Utils {
    public static String getImgByBase64(String filepath){
        //将图片文件转化为字节数组字符串，并对其进行Base64编码处理

        InputStream in = null;
        byte[] data = null;
        //读取图片字节数组
        try {
            in = new FileInputStream(filepath);
            // Sizes the buffer from available() and fills it with one read; if opening or reading
            // fails, data stays null and is still handed to the encoder.
            data = new byte[in.available()];
            in.read(data);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        //返回Base64编码过的字节数组字符串
        return Base64.encode(data);
    }
    /*
 * 将base64转换为bitmap图片，什么格式也无所谓
 */
    public static Bitmap stringtoBitmap(String string){
        //将String字符转换成Bitmap类型
        Bitmap bitmap = null;
        try {
            // Malformed Base64 is caught and logged, and bytes that BitmapFactory cannot decode
            // give a null bitmap rather than an exception.
            byte[] bitmapBytes = android.util.Base64.decode(string, android.util.Base64.DEFAULT);
            bitmap = BitmapFactory.decodeByteArray(bitmapBytes, 0,
                    bitmapBytes.length);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }
}
