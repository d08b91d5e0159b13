/*
 * Provides stateless helpers for screens: a network check, a password character-count check, HTML
 * parsing across API levels, a gradient drawable for a seek bar, image orientation correction, and
 * conversion of a signal reading into a percentage and a 0 to 4 level. Images flow from
 * fixImageUriOrientation through fixBitmapOrientation, which reads the rotation via the media
 * store or EXIF, to getImageUriFromBitmap, which saves the result as a new image. The reception
 * methods are instance methods, and the level one builds on the percentage one and isBetween.
 */
package com.quamevan.primoconnect.utilities;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.PaintDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.media.ExifInterface;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.text.Spanned;
import android.util.Log;
import android.widget.SeekBar;

import com.quamevan.primoconnect.PrimoApp;
import com.quamevan.primoconnect.R;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class HelperUtils {
    /**
     * The scale runs from -100 up to 0; a reading of exactly 0 means there is no reading.
     */
    public static final int MIN_RSSI_LEVEL = -100;
    public static final int MAX_RSSI_LEVEL = 0;
    /**
     * This is a half-open test, true for lower <= x < upper, so isBetween(26, 1, 26) is false and
     * 26 falls into the next band.
     */
    public static boolean isBetween(int x, int lower, int upper) {
        return lower <= x && x < upper;
    }

    /**
     * Uses the application instance instead of a caller Context. It is true only when an active
     * network exists and is both available and connected.
     */
    public static boolean checkInternetConnection(){
        ConnectivityManager con_manager = (ConnectivityManager
                ) PrimoApp.getSharedInstance()
                .getSystemService(Activity.CONNECTIVITY_SERVICE);

        return (con_manager.getActiveNetworkInfo() != null
                && con_manager.getActiveNetworkInfo().isAvailable()
                && con_manager.getActiveNetworkInfo().isConnected());
    }

    public static boolean IsStringNullOrEmpty(String input){
        return input == null|| input.isEmpty();
    }

    /**
     * Returns true only if the string has at most six lowercase letters and digits combined, at
     * most one uppercase letter and at most one of $&+,:;=?@#%|, and each count runs only if the
     * previous limit held. Other characters are not counted. Example: "abc1D#" gives 4, 1 and 1,
     * so true; "abcdefg" gives 7 and fails at once. pass must not be null.
     */
    public static boolean checkPasswordChars(String pass)
    {
        boolean valid = false;
        String regexUpper = "\\p{Upper}";
        String regexAlphaNumeric = "\\p{Lower}|\\p{Digit}";
        String regexSpecial = "[$&+,:;=?@#%|]";

        Matcher mUpper = Pattern.compile(regexUpper).matcher(pass);
        Matcher mAlphaNumeric = Pattern.compile(regexAlphaNumeric).matcher(pass);
        Matcher mSpecial = Pattern.compile(regexSpecial).matcher(pass);

        int count = 0;
        while(mAlphaNumeric.find()){
            // Each pattern matches one character, so the count equals the number of matches. count
            // is reset before each class so that limits do not add up.
            count +=mAlphaNumeric.group(0).length();
        }
        Log.d("com.quamevan", "AlphaNumeric count: "+count);
        if (count <=6){
            count = 0;
            while(mUpper.find()){
                count +=mUpper.group(0).length();
            }
            Log.d("com.quamevan", "Upper count: "+count);
            if (count<=1){
                count = 0;
                while(mSpecial.find()){
                    count +=mSpecial.group(0).length();
                }
                Log.d("com.quamevan", "Special count: "+count);
                if (count<=1){
                    valid = true;
                }
            }
        }
        return valid;
    }

    public static Spanned fromHtml(String format){
        Spanned hmtlStr;
        // FROM_HTML_MODE_LEGACY exists only from API 24, so older devices use the one-argument
        // form, which behaves like that mode.
        if (Build.VERSION.SDK_INT
                >= Build.VERSION_CODES.N){
            hmtlStr = Html.fromHtml(format,
                    Html.FROM_HTML_MODE_LEGACY);
        }   else {
            hmtlStr= Html.fromHtml(format);
        }

        return hmtlStr;
    }

    public static Drawable FillCustomGradient(Activity act, SeekBar v){
        final SeekBar seekbar = v;
        // The shader is built lazily in resize, whenever the drawable's bounds change.
        ShapeDrawable.ShaderFactory sf = new ShapeDrawable.ShaderFactory(){

            @Override
            public Shader resize(int width, int height) {
                // The gradient spans x 0 to the seek bar's current width instead of the width
                // passed in, with stops every 0.2. CLAMP repeats the end colours beyond either
                // edge.
                LinearGradient lg = new LinearGradient(0, 0, seekbar.getWidth(), 0, new int[] {
                        ContextCompat.getColor(act, R.color.drink_very_low_temperature),
                        ContextCompat.getColor(act, R.color.drink_low_temperature),
                        ContextCompat.getColor(act, R.color.drink_medium_temperature),
                        ContextCompat.getColor(act, R.color.drink_high_temperature),
                        ContextCompat.getColor(act, R.color.drink_very_high_temperature),
                        ContextCompat.getColor(act, R.color.drink_max_high_temperature)
                },
                        new float[] {0,0.2f, 0.4f,  0.6f, 0.8f, 1.0f},
                        Shader.TileMode.CLAMP);
                return lg;
            }
        };
        PaintDrawable p = new PaintDrawable();
        p.setShape(new RectShape());
        // A radius above 0 makes PaintDrawable draw a rounded rectangle, so this call must come
        // after setShape or the rounding is lost.
        p.setCornerRadius(20f);
        p.setShaderFactory(sf);
        return p;
    }

    /**
     * Returns the URI of a new, upright copy of the image, or null if loading, rotating or saving
     * throws.
     */
    public static Uri fixImageUriOrientation(Activity act, Uri imageUri){
        act.getContentResolver().
                notifyChange(imageUri, null);
        ContentResolver cr = act.getContentResolver();
        Uri fixedImageUri = null;
        try {
            Bitmap bitmap = MediaStore.Images.Media.getBitmap(cr,
                    imageUri);

            bitmap = fixBitmapOrientation(act, imageUri, bitmap);
            fixedImageUri = getImageUriFromBitmap(act,
                    bitmap);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return fixedImageUri;
    }

    public static Uri getImageUriFromBitmap(Context inContext, Bitmap inImage) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        inImage.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        String path = MediaStore.Images.Media.insertImage(inContext.getContentResolver(), inImage, "Title", null);
        return Uri.parse(path);
    }

    public static Bitmap fixBitmapOrientation(Activity act, Uri imageUri, Bitmap sourceBitmap)
            throws IOException {
        Bitmap bitmap = sourceBitmap;

        // -1 means no rotation was found. It stays -1 if the query yields no row or throws,
        // because the exception is ignored.
        int rotation = -1;
        // Content URIs give orientation as a media store column in degrees. Any other URI is
        // treated as a file path, and its EXIF tag is converted to degrees.
        if (imageUri.getScheme().equals("content")){
            String[] projection = {MediaStore.Images.ImageColumns.ORIENTATION};
            try
            {
                Cursor c = act.getContentResolver().query(imageUri, projection, null, null, null);
                if (c != null) {
                    if (c.moveToFirst()) {
                        rotation = c.getInt(0);
                    }
                    c.close();
                }
            } catch (Exception e) {
            }
        }   else {
            ExifInterface ei = new ExifInterface(imageUri.getPath());
            int orientation = ei.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            rotation= exifToDegrees(orientation);
        }
        // Only a rotation other than -1 and 0 makes a new bitmap; e.g. 90 turns a 400x300 image
        // into 300x400, with filtering on.
        if (rotation!=-1 && rotation != 0){
            Matrix matrix = new Matrix();
            matrix.preRotate(rotation);
            bitmap = Bitmap.createBitmap(sourceBitmap, 0, 0, sourceBitmap.getWidth(),
                    sourceBitmap.getHeight(),
                    matrix,
                    true);
        }
        return bitmap;
    }

    /**
     * Only the three pure rotation tags map to 90, 180 and 270; normal, unknown and mirrored
     * orientations give 0, so no rotation happens.
     */
    private static int exifToDegrees(int exifOrientation) {
        int degree = 0;
        switch (exifOrientation){
            case ExifInterface.ORIENTATION_ROTATE_90:
                degree= 90;
                break;
            case ExifInterface.ORIENTATION_ROTATE_180:
                degree= 180;
                break;
            case ExifInterface.ORIENTATION_ROTATE_270:
                degree= 270;
                break;
        }
        return degree;
    }

    /**
     * Bands the percentage: 1–25 gives 1, 26–50 gives 2, 51–75 gives 3, 76–100 gives 4, and 0
     * stays 0. Example: -70 gives a percentage of (100 - 70) * 2 = 60, so level 3.
     */
    public int getReceptionLevelState(int rssi){
        int reception = getReceptionPercent(rssi);
        int level = 0;
        if (HelperUtils.isBetween(reception,1,26))
            level = 1;
        else if (HelperUtils.isBetween(reception,26,51))
            level = 2;
        else if (HelperUtils.isBetween(reception,51,76))
            level = 3;
        else if (HelperUtils.isBetween(reception,76,101))
            level = 4;
        return level;
    }

    /**
     * The scale is linear from -100 (0%) to -50 (100%). Readings at or below -100, and exactly 0,
     * give 0, and anything from -50 to -1 gives 100. Example: -80 gives (100 - 80) * 2 = 40.
     */
    public int  getReceptionPercent(int rssi_level){
        if (rssi_level <= MIN_RSSI_LEVEL || rssi_level == MAX_RSSI_LEVEL )
            return  0;
        else  if (rssi_level >= MIN_RSSI_LEVEL / 2)
            return 100;
        else return (100 + rssi_level) * 2;

    }
}
