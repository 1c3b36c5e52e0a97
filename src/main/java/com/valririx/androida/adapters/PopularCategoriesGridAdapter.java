/*
 * Fills a grid of category tiles from a list of Slider items, each tile showing the title, a
 * thumbnail and a coloured circle behind it. getView reuses inflated rows through a holder kept in
 * the view's tag. It picks the circle colour from the item's imageAlt text or a fixed default. It
 * also installs a touch listener that darkens the circle while the tile is pressed and reports a
 * release inside the tile to the PopularCategoriesProxyClickListener given at construction.
 */
package com.valririx.androida.adapters;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.valririx.androida.R;
import com.valririx.androida.data.remote.response.data.Slider;
import com.valririx.androida.ui.landingscreen.LandingScreenActivity;
import com.valririx.androida.utils.ColorUtil;
import com.valririx.androida.utils.ImageDownloader;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class PopularCategoriesGridAdapter extends BaseAdapter {
    private Activity activity;
    private final List<Slider> mSliders;
    private final LayoutInflater inflater;
    /**
     * Shared display options: images are cached in memory and on disk and shown by a plain bitmap
     * displayer.
     */
    private final DisplayImageOptions options;
    private PopularCategoriesProxyClickListener topCategoriesProxyClickListener;

    public PopularCategoriesGridAdapter(final LandingScreenActivity activity, final List<Slider> sliders, PopularCategoriesProxyClickListener topCategoriesProxyClickListener) {
        this.activity = activity;
        mSliders = sliders;
        inflater = activity.getLayoutInflater();
        options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).displayer(new SimpleBitmapDisplayer()).build();
        this.topCategoriesProxyClickListener = topCategoriesProxyClickListener;
    }

    @Override
    public int getCount() {
        return mSliders.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the Slider; the Slider at a position is only read
        // inside getView.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        CategoriesHolder categoriesHolder;
        // Only a fresh inflation looks up child views; recycled views carry their CategoriesHolder
        // in the tag set below, so the findViewById calls run once per row view.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.popular_categories_grid_item, parent, false);
            categoriesHolder = new CategoriesHolder();
            categoriesHolder.ivCategoryImageBackGround = (ImageView) convertView.findViewById(R.id.popular_categories_grid_item_iv_category_image_background);
            categoriesHolder.ivCategoryImage = (ImageView) convertView.findViewById(R.id.popular_categories_grid_item_iv_category_image);
            categoriesHolder.tvCategoryName = (TextView) convertView.findViewById(R.id.popular_categories_grid_item_tv_category_name);
            convertView.setTag(categoriesHolder);
        } else {
            categoriesHolder = (CategoriesHolder) convertView.getTag();
        }

        final String defaultColor = "#c1056a";

        final Slider slider = mSliders.get(position);
        categoriesHolder.tvCategoryName.setText(slider.getTitle());

        String colorNormal = defaultColor;
        // The title match ignores case. This branch uses the default colour and the bundled more
        // icon, and downloads no image.
        if (StringUtils.equalsIgnoreCase(slider.getTitle(), "All Categories")) {
            colorNormal = defaultColor;
            Bitmap placehp = createCircularCategoryBg(defaultColor);
            categoriesHolder.ivCategoryImageBackGround.setImageBitmap(placehp);
            categoriesHolder.ivCategoryImage.setImageResource(R.drawable.icon_more);
        } else {
            // A colour given as "0xFF8800" becomes "#FF8800" so Color.parseColor can read it; an
            // empty imageAlt falls back to the default.
            colorNormal = TextUtils.isEmpty(slider.getImageAlt()) ? defaultColor : slider.getImageAlt().trim().replace("0x", "#");
            categoriesHolder.ivCategoryImage.setBackgroundColor(0);
            // The circle is only redrawn when imageAlt has non-blank text; otherwise a recycled
            // view keeps the circle it last showed.
            if (!TextUtils.isEmpty(slider.getImageAlt()) && slider.getImageAlt().trim().length() > 0) {
                Bitmap placeHp = createCircularCategoryBg(colorNormal);
                categoriesHolder.ivCategoryImageBackGround.setImageBitmap(placeHp);
            }
            ImageDownloader.displayImage(slider.getFilename(), ImageDownloader.ResizingFormatter.THUMB, null, categoriesHolder.ivCategoryImage, options);
        }

        final String colorFinal = colorNormal;
        // Replaces any listener left on a recycled view, so each tile reacts only for the Slider
        // it currently shows.
        convertView.setOnTouchListener(new View.OnTouchListener() {
            String colorPressed;
            ImageView imageView;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The pressed shade is recomputed on every event; if ColorUtil.darken throws, the
                // normal colour is used so the press still draws.
                try {
                    colorPressed = ColorUtil.darken(colorFinal, 40);
                } catch (Exception e) {
                    colorPressed = colorFinal;
                    e.printStackTrace();
                }
                int width = v.getWidth();
                int height = v.getHeight();
                imageView = ButterKnife.findById(v, R.id.popular_categories_grid_item_iv_category_image_background);
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    imageView.setImageBitmap(createCircularCategoryBg(colorPressed));
                }
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    imageView.setImageBitmap(createCircularCategoryBg(colorFinal));

                    // Coordinates are relative to the tile, so a release counts as a click only
                    // within 0..width and 0..height; on a 100-pixel-wide tile, an up at x = 120 is
                    // ignored.
                    float x = event.getX();
                    float y = event.getY();
                    boolean isInBounds = true;
                    if (x < 0 || x > width || y < 0 || y > height)
                        isInBounds = false;

                    if (isInBounds) {
                        if (topCategoriesProxyClickListener != null) {
                            topCategoriesProxyClickListener.onPopularCategoriesItemClick(slider);
                        }
                    }
                }
                if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                    imageView.setImageBitmap(createCircularCategoryBg(colorFinal));
                }
                // Returning true consumes every event, which keeps ACTION_UP arriving after
                // ACTION_DOWN; the view's own click handling never runs.
                return true;
            }
        });
        return convertView;
    }

    /**
     * Draws a filled anti-aliased circle of radius 25 on a new 50x50 ARGB bitmap. It does this on
     * each call, including every press and release. Any string Color.parseColor rejects, such as
     * an empty or malformed one, yields a black circle.
     */
    private Bitmap createCircularCategoryBg(String color) {
        int radius = 25;
        Bitmap output = Bitmap.createBitmap(radius * 2, radius * 2,
                Bitmap.Config.ARGB_8888);
        final Canvas canvas = new Canvas(output);

        final Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setDither(true);

        try {
            paint.setColor(Color.parseColor(color));
        } catch (Exception e) {
            paint.setColor(Color.BLACK);
        }

        final int halfTriangleHeight = radius;
        canvas.drawCircle(radius, radius, halfTriangleHeight, paint);

        return output;
    }

    /**
     * Caches one row's child views so recycled rows skip the lookups.
     */
    private class CategoriesHolder {
        ImageView ivCategoryImage;
        ImageView ivCategoryImageBackGround;
        TextView tvCategoryName;
    }
}
