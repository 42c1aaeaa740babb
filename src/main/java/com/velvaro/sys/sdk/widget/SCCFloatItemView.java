/*
 * Provides a LinearLayout item that inflates the "scc_v_widget_float_item" layout into itself and
 * looks up an icon, a description text and a red-dot image by resource name through ResourceUtils.
 * The constructors differ in how the icon is set, from a drawable id or loaded from a URL through
 * the ImageLoader that ImageLoaderFactory supplies, and in which extra value they store, isRed or
 * mId. The constructors do not change the red dot's visibility; callers toggle it with
 * showRedpoint. isRed is only stored, by a constructor or setIsRed, and this class does not read
 * it.
 */
package com.velvaro.sys.sdk.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.velvaro.sys.sdk.utils.ImageLoaderFactory;
import com.velvaro.sys.sdk.utils.ResourceUtils;

public class SCCFloatItemView extends LinearLayout
{

    ImageView icon;
    TextView desc;
    ImageView redpoint;
    /**
     * Stored as given; setting it does not change the red dot, which only showRedpoint controls.
     */
    public int isRed;
    /**
     * Set only by the constructor that takes an id string, and null after the others.
     */
    public String mId;
    /**
     * Null after the drawable-id constructor, which loads no image; only the URL constructors
     * assign it.
     */
    private ImageLoader mImageLoader;

    public SCCFloatItemView(Context context, int respDrawable, String descString)
    {
        super(context);
        // Passing this as the root attaches the inflated children to this view, so the
        // findViewById lookups that follow must come after this call.
        inflate(getContext(), ResourceUtils.getLayoutId(context, "scc_v_widget_float_item"), this);
        this.icon = (ImageView) this.findViewById(ResourceUtils.getId(context, "pj_iv_icon"));
        this.desc = (TextView) this.findViewById(ResourceUtils.getId(context, "pj_tv_desc"));
        this.redpoint = (ImageView) this.findViewById(ResourceUtils.getId(context, "pj_iv_redpoint"));

        // The drawable-id constructor sets the icon at once, without going through the image
        // loader.
        this.icon.setImageResource(respDrawable);
        this.desc.setText(descString);
    }

    public SCCFloatItemView(Context context, String iconUrl, String descString)
    {
        super(context);
        this.mImageLoader = ImageLoaderFactory.getImageLoader(context);

        inflate(getContext(), ResourceUtils.getLayoutId(context, "scc_v_widget_float_item"), this);
        this.icon = (ImageView) this.findViewById(ResourceUtils.getId(context, "pj_iv_icon"));
        this.desc = (TextView) this.findViewById(ResourceUtils.getId(context, "pj_tv_desc"));
        this.redpoint = (ImageView) this.findViewById(ResourceUtils.getId(context, "pj_iv_redpoint"));

        // Universal Image Loader fetches the image asynchronously; every listener callback is
        // empty, so success, failure and cancellation are not reported to the caller.
        this.mImageLoader.displayImage(iconUrl, this.icon, new ImageLoadingListener()
        {
            @Override
            public void onLoadingStarted(String imageUri, View view)
            {

            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason)
            {

            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage)
            {

            }

            @Override
            public void onLoadingCancelled(String imageUri, View view)
            {

            }
        });
        this.desc.setText(descString);
    }

    public SCCFloatItemView(Context context, String iconUrl, String descString, int isRed)
    {
        super(context);
        this.mImageLoader = ImageLoaderFactory.getImageLoader(context);

        // Storing isRed does not show the red dot; the caller still has to call showRedpoint.
        this.isRed = isRed;

        inflate(getContext(), ResourceUtils.getLayoutId(context, "scc_v_widget_float_item"), this);
        this.icon = (ImageView) this.findViewById(ResourceUtils.getId(context, "pj_iv_icon"));
        this.desc = (TextView) this.findViewById(ResourceUtils.getId(context, "pj_tv_desc"));
        this.redpoint = (ImageView) this.findViewById(ResourceUtils.getId(context, "pj_iv_redpoint"));

        // Unlike the three-argument URL constructor, this one passes no listener, with the same
        // visible result.
        this.mImageLoader.displayImage(iconUrl, this.icon);
        this.desc.setText(descString);
    }

    public SCCFloatItemView(Context context, String iconUrl, String descString, String id)
    {
        super(context);
        this.mImageLoader = ImageLoaderFactory.getImageLoader(context);

        this.mId = id;

        inflate(getContext(), ResourceUtils.getLayoutId(context, "scc_v_widget_float_item"), this);
        this.icon = (ImageView) this.findViewById(ResourceUtils.getId(context, "pj_iv_icon"));
        this.desc = (TextView) this.findViewById(ResourceUtils.getId(context, "pj_tv_desc"));
        this.redpoint = (ImageView) this.findViewById(ResourceUtils.getId(context, "pj_iv_redpoint"));

        // Loads the icon from the URL exactly as the isRed constructor does; only the stored extra
        // value differs.
        this.mImageLoader.displayImage(iconUrl, this.icon);
        this.desc.setText(descString);
    }

    public void setIsRed(int isRed)
    {
        // Only the field changes, and the red dot's visibility stays as it was.
        this.isRed = isRed;
    }

    public void showRedpoint(boolean visible)
    {
        if (visible)
        {
            this.redpoint.setVisibility(View.VISIBLE);
        } else
        {
            // GONE removes the dot from layout, so unlike INVISIBLE it leaves no empty space in
            // the item.
            this.redpoint.setVisibility(View.GONE);
        }
    }
}
