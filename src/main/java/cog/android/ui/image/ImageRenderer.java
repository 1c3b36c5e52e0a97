/*
 * Gets a bitmap from a drawable resource, a caller's bitmap or a URL, scales it to fit a bound,
 * and shows it in an ImageView. Each route stores the bitmap and the target in shared fields.
 * render() then captures both and, from a new thread, posts setImageBitmap to the activity's UI
 * thread, then runs onFinish. Bounds and priority must be set before a render to affect it. The
 * URL route decodes the response stream and hands it to renderFromBitmap, and cancel acts on the
 * latest request.
 */
package cog.android.ui.image;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.DisplayMetrics;
import android.widget.ImageView;

import com.newrelic.agent.android.instrumentation.BitmapFactoryInstrumentation;

import java.io.InputStream;

import unnamed.Request;
import unnamed.ResponseCallback;
import unnamed.ResponseType;

public class ImageRenderer
{
    public static final int PRIORITY_WIDTH = 1;
    public static final int PRIORITY_HEIGHT = 2;
    private Request req;

    ImageView target;
    Bitmap bitmap;
    Activity activity;
    private DisplayMetrics dm;
    /**
     * The defaults are 48x48 pixels, with height as the governing side.
     */
    private int boundWidth = 48, boundHeight = 48, boundPriority = PRIORITY_HEIGHT;

    public ImageRenderer(Activity context) {
        this.activity = context;
        this.dm = new DisplayMetrics();
        // Screen metrics are captured once, here, and useDeviceScreenBounds reads them later.
        context.getWindowManager().getDefaultDisplay().getMetrics(dm);
    }

    public void setBounds(int paramInt1, int paramInt2)
    {
        boundWidth = paramInt1;
        boundHeight = paramInt2;
    }

    /**
     * Mainly use when using useDeviceScreenBounds
     * @param priority 1=Takes more width space, 2=takes more height space
     */
    public void useBoundPriority(int priority){
    	// Any other value becomes PRIORITY_WIDTH, so passing 0 switches to width even though the
    	// default is height.
    	boundPriority = (priority == PRIORITY_WIDTH || priority == PRIORITY_HEIGHT) ? priority : PRIORITY_WIDTH;
    }

    /**
     * Uses the device screen size in pixels as the bounds
     */
    public void useDeviceScreenBounds(){
    	boundWidth = dm.widthPixels;
    	boundHeight = dm.heightPixels;
    }

    /**
     *
     * @return bound width
     */
    private int getBoundWidth(){
        return boundWidth;
    }

    /**
     *
     * @return bound height
     */
    private int getBoundHeight(){
        return boundHeight;
    }

    /**
     * It only shrinks, never enlarges, and it checks only the priority side. The other side keeps
     * the aspect ratio and may exceed its bound. Example: 800x600 with height priority and a bound
     * height of 48 gives factor 12.5, so the result is 64x48.
     */
    private void resizeBitmapXY(){
        float originalWidth = bitmap.getWidth(), originalHeight = bitmap.getHeight();
        float scaleFactor = 1;
        int scalledLWidth = 0, scalledLHeight = 0;
        if (boundPriority == PRIORITY_HEIGHT){
            if (originalHeight > boundHeight){
                scaleFactor = originalHeight / boundHeight;
                scalledLWidth = (int) (originalWidth / scaleFactor);
                scalledLHeight = (int) (originalHeight / scaleFactor);
                bitmap = Bitmap.createScaledBitmap(bitmap, scalledLWidth, scalledLHeight, false);
            }
        }else{
            if (originalWidth > boundWidth){
            	scaleFactor = originalWidth / boundWidth;
            	scalledLWidth = (int) (originalWidth / scaleFactor);
            	scalledLHeight = (int) (originalHeight / scaleFactor);
                bitmap = Bitmap.createScaledBitmap(bitmap, scalledLWidth, scalledLHeight, false);
            }
        }
    }

    /**
     * It decodes in two passes: the first reads only the dimensions, the second decodes pixels
     * subsampled toward the bounds.
     */
    private Bitmap createBitmapFromResource(int paramInt){
        Bitmap encodedBmp = null;
        try{
            BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
            // With inJustDecodeBounds set, the decoder fills outWidth and outHeight without
            // allocating pixels.
            decodeOptions.inJustDecodeBounds = true;
            BitmapFactoryInstrumentation.decodeResource(activity.getResources(), paramInt, decodeOptions);
            decodeOptions.inSampleSize = calculateInSampleSize(decodeOptions, getBoundWidth(), getBoundHeight());
            decodeOptions.inJustDecodeBounds = false;
            encodedBmp = BitmapFactoryInstrumentation.decodeResource(activity.getResources(), paramInt, decodeOptions);
            if(encodedBmp != null){
                bitmap = encodedBmp;
                // The method both sets the bitmap field and returns it. Any exception yields null,
                // and render then shows nothing.
                resizeBitmapXY();
                return bitmap;
            }else{
            	bitmap = encodedBmp;
            	return bitmap;
            }
        }
        catch (Exception localException){
        }
        return null;
    }
    
    public void renderFromBitmap(Bitmap paramBitmap, ImageView paramImageView){
        renderFromBitmap(paramBitmap, paramImageView, null);
    }

    /**
     * 
     * @param paramBitmap to be rendered
     * @param paramImageView to render
     */
    public synchronized void renderFromBitmap(Bitmap paramBitmap, ImageView paramImageView, Runnable onFinish){
        // This method and renderFromResource synchronize on the instance, so two such calls cannot
        // swap the shared bitmap and target fields between resizing and the capture in render.
        bitmap = paramBitmap;
        resizeBitmapXY();
        this.target = paramImageView;
        render(onFinish);
    }
    
    

    public void renderFromResource(int paramInt, ImageView paramImageView){
        renderFromResource(paramInt, paramImageView, null);
    }
    /**
     *
     * @param paramInt image resource id
     * @param paramImageView host where the image is placed
     */
    public synchronized void renderFromResource(int paramInt, ImageView paramImageView, Runnable onFinish){
        bitmap = createBitmapFromResource(paramInt);
        target = paramImageView;
        render(onFinish);
    }

	/**
	 * The decode runs inside the response callback, and a null result or an exception runs onFail
	 * when given. Each call replaces req, so cancel reaches only the newest request.
	 */
	public void renderFromUrl(String url, final ImageView target, int cacheTimeInMinutes, final Runnable onFinish, final Runnable onFail){
        req = new Request(url);
        req.setResponseType(ResponseType.BINARY);
        req.execute(new ResponseCallback()
        {
            @Override
            public void onResponse(Object stream){
                try{
                    Bitmap bmp = BitmapFactoryInstrumentation.decodeStream((InputStream)stream);
                    if (bmp != null){
                        renderFromBitmap(bmp, target, onFinish);
                    }else if (onFail != null){
                        onFail.run();
                    }
                }catch (Exception localException){
	            	if (onFail != null){
	            			onFail.run();
	            	}
                }
            }
        }, true);
    }

    private void render(final Runnable onFinish){
        // Capturing the fields here keeps later calls from changing this render. A null bitmap
        // shows nothing and skips onFinish.
        final Bitmap bitmap = this.bitmap;
        final ImageView target = this.target;
        new Thread(new Runnable() {
            public void run() {
                if (bitmap != null)
                    activity.runOnUiThread(new Runnable()
                    {
                        public void run() {
                            target.setAdjustViewBounds(false);
                            target.setImageBitmap(bitmap);
                            if (onFinish != null)
                                onFinish.run();
                        }
                    });
            }
        }).start();
    }

    /**
     *
     * @param options the BitmapFactory.Options
     * @param reqWidth acceptable width
     * @param reqHeight acceptable height
     * @return INT
     */
    private int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight){
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;
        int halfHeight = 0, halfWidth = 0;
        if (height > reqHeight || width > reqWidth){
            halfHeight = height / 2;
            halfWidth = width / 2;
            // Example: for 800x600 with a 48x48 bound, the halves are 400 and 300, and the loop
            // doubles to 2, 4 and 8. At 8 the half-height is 37, which is not over 48, so the loop
            // stops: the decode comes out at 100x75, and resizeBitmapXY then brings it to 64x48.
            while (halfHeight / inSampleSize > reqHeight && halfWidth / inSampleSize > reqWidth)
                inSampleSize *= 2;
        }
        return inSampleSize;
    }

    int dpToPixel(int dp){
        // The factor comes from the horizontal physical dpi divided by 160. For example, an xdpi
        // of 320 gives 2, so 10 dp becomes 20 px.
        float scr_density = activity.getResources().getDisplayMetrics().xdpi / 160.0F;
        return Math.round(scr_density * dp);
    }

    int pixelToDp(int pixels){
        float scr_density = activity.getResources().getDisplayMetrics().xdpi / 160.0F;
        return Math.round(pixels / scr_density);
    }
    
    /**
     * This affects only URL loads. Renders already posted from bitmaps or resources still
     * complete.
     */
    public void cancel() {
    	if(req != null){
    		req.cancel();
    	}
    }
    
}
