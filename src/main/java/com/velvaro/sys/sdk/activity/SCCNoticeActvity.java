/*
 * Shows a centered dialog-style notice screen built from a JSON string passed in the "data" extra.
 * onCreate first parses a list of notice entries and one VIP entry into fields. It then sizes the
 * window by orientation, wires the views, and renders the first entry's HTML into a shared text
 * view with RichText. NoticeAdapter lists the entry titles, and tapping a row renders that entry
 * into the same text view. Tapping the VIP button renders the VIP content instead and clears the
 * row highlight through setSelect. Parsing must finish before the views are bound, since the
 * adapter, the first render and the VIP visibility all read what it stored.
 */
package com.velvaro.sys.sdk.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.velvaro.sys.sdk.bean.NoticeBean;
import com.velvaro.sys.sdk.utils.ResourceUtils;
import com.velvaro.sys.sdk.utils.UtilTools;
import com.zzhoujay.richtext.RichText;
import com.zzhoujay.richtext.callback.OnUrlClickListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SCCNoticeActvity extends Activity {
    private ListView scc_activity_notice_listview;
    private ImageView scc_activity_notice_close;
    private TextView scc_activity_notice_listView_tv;
    private ScrollView scc_activity_notice_listView_tv_sc;
    private LinearLayout scc_activity_notice_vip_LL;
    private LinearLayout scc_activity_notice_vip_action;
    private Activity mContext;
    private NoticeAdapter noticeAdapter;
    /**
     * Filled by onCreate's parse before the adapter is built. The adapter holds this same list, so
     * index 0 is both the first row and the text shown on open.
     */
    private List<NoticeBean> dataNotice = new ArrayList<NoticeBean>();
    private LinearLayout scc_activity_notice_vip_copy;
    private View scc_activity_notice_vip_view;
    //控制vip是否展示
    private int vipAd = 0;
    //vip内容
    private String vipContent ="";
    /**
     * Copied by the copy button. It stays empty when the VIP entry is missing or parsing fails
     * before reaching it.
     */
    private String vipQQ = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        String data = intent.getStringExtra("data");
        try {
            JSONObject jsonObject = new JSONObject(data);
            // Any nonzero value keeps the VIP section visible. A missing key gives 0, which hides
            // the section at the end of onCreate.
            vipAd =  jsonObject.optInt("vipAd",0);
            //解析table
            JSONArray jsonArray = jsonObject.optJSONArray("generalList");
            if ((jsonArray != null) && (jsonArray.length() > 0)) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObjectItem = jsonArray.getJSONObject(i);
                    NoticeBean noticeBean = new NoticeBean();
                    noticeBean.setMaxTitle(jsonObjectItem.optString("maxTitle", ""));
                    noticeBean.setSmallTile(jsonObjectItem.optString("smallTile", ""));
                    String content = jsonObjectItem.optString("content", "");
                    // A non-empty subtitle is prepended as a centered paragraph. An entry with
                    // smallTile "A" and content "<p>B</p>" renders as a centered A above B.
                    if (!noticeBean.getSmallTile().isEmpty()) {
                        noticeBean.setContent("<p style=\"text-align: center;\">"+noticeBean.getSmallTile()+"</p>" + content);
                    } else {
                        noticeBean.setContent( content);
                    }
                    dataNotice.add(noticeBean);
                }
            }

            //解析top
            JSONArray vipAdArray = jsonObject.getJSONArray("vipAdlList");
            JSONObject vipAdItem = vipAdArray.getJSONObject(0);
            String smallTile = vipAdItem.optString("smallTile", "");
            String content = vipAdItem.optString("content", "");
            if (!smallTile.isEmpty()) {
                this.vipContent = "<p style=\"text-align: center;\">"+smallTile+"</p>" + content;
            } else {
                this.vipContent = content;
            }
            this.vipQQ = vipAdItem.optString("serviceQQ", "");

        } catch (JSONException e) {
            // On a parse error the remaining steps are skipped, but entries already added stay in
            // dataNotice and the screen still opens.
            e.printStackTrace();
        }

        mContext = this;
        setContentView(ResourceUtils.getLayoutId(this, "scc_activity_notice"));
        // Sets RichText's cache directory before any of the renders below run.
        RichText.initCacheDir(this);
        RichText.debugMode = true;
        scc_activity_notice_vip_LL = findViewById(ResourceUtils.getId(mContext, "scc_activity_notice_vip_LL"));
        scc_activity_notice_vip_action = findViewById(ResourceUtils.getId(mContext, "scc_activity_notice_vip_action"));

        scc_activity_notice_vip_action.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The pressed background marks VIP as the active choice; a row click restores the
                // normal background.
                scc_activity_notice_vip_action.setBackgroundResource(ResourceUtils.getMipmapId(mContext,"scc_vip_action_click"));
                // No row position equals 10000 unless the list holds more than 10000 entries, so
                // every row redraws unhighlighted. noticeAdapter is assigned later in onCreate,
                // but this code runs only on a click, after onCreate has finished.
                noticeAdapter.setSelect(10000);
                RichText.from(vipContent)
                        .urlClick(new OnUrlClickListener() {
                            @Override
                            public boolean urlClicked(String url) {
                                if (url.startsWith("code://")) {
                                    Log.d("SCCNoticeActivity", url.replaceFirst("code://", ""));
                                    return true;
                                }
                                return false;
                            }
                        })
                        .into(scc_activity_notice_listView_tv);

            }
        });

        scc_activity_notice_vip_view = findViewById(ResourceUtils.getId(mContext, "scc_activity_notice_vip_view"));
        scc_activity_notice_vip_copy = findViewById(ResourceUtils.getId(mContext, "scc_activity_notice_vip_copy"));
        scc_activity_notice_vip_copy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               UtilTools.copy(mContext,vipQQ,"QQ");
            }
        });
        Window window = this.getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        if (this.mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // Width and height are fractions of the screen, with integer division running first.
            // In landscape a 1920x1080 screen gives 1920/6=320, 320*4.8=1536 wide, and 1080/3=360,
            // 360*2.6=936 high.
            wl.width = (int) (this.mContext.getResources().getDisplayMetrics().widthPixels / 6 * 4.8);
            wl.height = (int) (this.mContext.getResources().getDisplayMetrics().heightPixels / 3 * 2.6);
            // In landscape the vip view is hidden and the copy button is pushed right by a quarter
            // of the dialog width, for example 1536/4 = 384 px.
            scc_activity_notice_vip_view.setVisibility(View.GONE);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) scc_activity_notice_vip_copy.getLayoutParams();
            layoutParams.leftMargin = (wl.width / 4);
            scc_activity_notice_vip_copy.setLayoutParams(layoutParams);

        } else {
            // Portrait uses 2.7/3 of the width and 2.1/3 of the height; a 1080x1920 screen gives
            // 360*2.7=972 by 640*2.1=1344.
            wl.width = (int) (this.mContext.getResources().getDisplayMetrics().widthPixels / 3 * 2.7);
            wl.height = (int) (this.mContext.getResources().getDisplayMetrics().heightPixels / 3 * 2.1);
        }
        // The changed attributes take effect only once they are passed back through setAttributes.
        wl.gravity = Gravity.CENTER;
        window.setAttributes(wl);

        scc_activity_notice_close = findViewById(ResourceUtils.getId(mContext, "scc_activity_notice_close"));
        scc_activity_notice_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        scc_activity_notice_listView_tv_sc = findViewById(ResourceUtils.getId(mContext, "scc_activity_notice_listView_tv_sc"));
        scc_activity_notice_listView_tv = findViewById(ResourceUtils.getId(mContext, "scc_activity_notice_listView_tv"));
        // Shows the first entry on open, matching the adapter's initial highlight of row 0. With
        // no entries the text view starts empty.
        if(dataNotice.size()>0){
                RichText.from(dataNotice.get(0).getContent())
                    .urlClick(new OnUrlClickListener() {
                        @Override
                        public boolean urlClicked(String url) {
                            if (url.startsWith("code://")) {
                                Log.d("SCCNoticeActivity", url.replaceFirst("code://", ""));
                                return true;
                            }
                            return false;
                        }
                    })
                    .into(scc_activity_notice_listView_tv);
        }
        scc_activity_notice_listview = findViewById(ResourceUtils.getId(mContext, "scc_activity_notice_listview"));
        noticeAdapter = new NoticeAdapter(mContext, ResourceUtils.getLayoutId(mContext, "scc_activity_notice_item"), dataNotice, new NoticeAdapter.NoticeClickListener() {
            @Override
            public void onItemClick(int position,String content) {
                // Resets the VIP button to its normal background, undoing the pressed state set by
                // the VIP click.
                scc_activity_notice_vip_action.setBackgroundResource(ResourceUtils.getMipmapId(mContext,"scc_vip_action"));
                RichText.from(content)
                        .urlClick(new OnUrlClickListener() {
                            @Override
                            public boolean urlClicked(String url) {
                                if (url.startsWith("code://")) {
                                    Log.d("SCCNoticeActivity", url.replaceFirst("code://", ""));
                                    return true;
                                }
                                return false;
                            }
                        })
                        .into(scc_activity_notice_listView_tv);
                // New content may be shorter than the old, so the scroll view is returned to the
                // top.
                scc_activity_notice_listView_tv_sc.scrollTo(0,0);
            }
        });
        scc_activity_notice_listview.setAdapter(noticeAdapter);

        //vip关闭时隐藏
        if (vipAd == 0) {
            scc_activity_notice_vip_LL.setVisibility(View.GONE);
        }
    }

    /**
     * Shows each entry's maxTitle in a row and highlights the row whose position equals mSelect.
     * Taps are reported to the listener with that entry's prepared HTML content.
     */
    private static class NoticeAdapter extends ArrayAdapter<NoticeBean> {
        private int resourceId;
        private Context mContext;
        /**
         * Position of the highlighted row. It starts at 0 so the first row is marked on open.
         */
        int mSelect = 0;
        interface  NoticeClickListener {
            void onItemClick(int position, String content);
        }
        private NoticeClickListener listener;
        public NoticeAdapter(Context context, int textViewResourceId, List<NoticeBean> objects, NoticeClickListener listener) {
            super(context, textViewResourceId, objects);
            this.mContext = context;
            this.resourceId = textViewResourceId;
            this.listener = listener;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final NoticeBean item = getItem(position);
            View view;
            ViewHolder viewHolder;
            // Rows are recycled. A new row is inflated and its views cached in a ViewHolder tag,
            // while a reused row takes its holder from the tag.
            if (convertView == null) {
                view = LayoutInflater.from(getContext()).inflate(resourceId, parent, false);
                viewHolder = new ViewHolder();
                viewHolder.scc_activity_notice_item_LL = view.findViewById(ResourceUtils.getId(mContext, "scc_activity_notice_item_LL"));
                viewHolder.scc_activity_notice_item_tv = view.findViewById(ResourceUtils.getId(mContext, "scc_activity_notice_item_tv"));
                view.setTag(viewHolder);
            } else {
                view = convertView;
                viewHolder = (ViewHolder) view.getTag();

            }
            viewHolder.scc_activity_notice_item_tv.setText(item.getMaxTitle());
            // The click handler is reset on every bind, because a recycled row must report its
            // current position and item, not the ones it showed before.
            viewHolder.scc_activity_notice_item_LL.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mSelect = position;
                    if (listener != null) {
                        listener.onItemClick(position, item.getContent());
                    }
                    // Redraws the rows so the old highlight clears and the tapped row turns dark.
                    notifyDataSetChanged();
                }
            });
            if (mSelect == position) {
                viewHolder.scc_activity_notice_item_LL.setBackgroundResource(ResourceUtils.getDrawableId(mContext, "sc_button_dark_blue"));
            } else {
                viewHolder.scc_activity_notice_item_LL.setBackgroundResource(ResourceUtils.getDrawableId(mContext, "sc_button_light_blue"));
            }
            return view;
        }

        /**
         * Also called with an out-of-range value to clear every highlight.
         */
        public void setSelect(int mSelect) {
            this.mSelect = mSelect;
            this.notifyDataSetChanged();
        }
        class ViewHolder {
            LinearLayout scc_activity_notice_item_LL;
            TextView scc_activity_notice_item_tv;
        }
    }

}
