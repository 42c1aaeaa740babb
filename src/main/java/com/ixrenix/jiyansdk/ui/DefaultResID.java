/*
 * Maps each symbolic resource name in ResID to a runtime Android resource id, which the login and
 * loading screens use to inflate layouts and find views. getID picks one of two lookups by
 * CustomUIConfig.defaultResFromRid: a lazily built table of compile-time R constants, or a by-name
 * lookup through CPResourceUtil that parses the enum name. Both paths return 0 when a name cannot
 * be resolved, so callers get 0 from this class rather than an exception.
 */
package com.ixrenix.jiyansdk.ui;

import com.ixrenix.jiyansdk.R;
import com.ixrenix.jiyansdk.utils.ApplicationContext;
import com.ixrenix.jiyansdk.utils.CPResourceUtil;

import java.util.HashMap;
import java.util.Map;

public class DefaultResID {


    enum Type {
        LAYOUT, STRING, DRAWABLE, STYLE, ANIM, COLOR, ARRAY,ID
    }

    /**
     * Each constant name follows the pattern R_<type>_<name>. getResRID uses the whole name as its
     * table key, so a new constant needs a matching entry there. Name mode splits the pattern
     * apart, so the constant also needs a type that getID's switch handles: layout, drawable,
     * anim, color or id.
     */
    enum ResID {
        R_layout_logindialog_landscape,
        R_layout_logindialog_portrait,
        R_layout_loginfullscreen_portrait,
        R_layout_loginfullscreen_landscape,
        R_layout_logindialog_landscape_lr,
        R_layout_loginfullscreen_landscape_lr,
        R_id_ctrl_container,
        R_id_dialog_background,
        R_id_dialog_back_image,
        R_id_nav_bar,
        R_id_nav_bar_title,
        R_id_background_view,
        R_id_background_image,
        R_id_login_image,
        R_id_close_button,
        R_id_slogan_text,
        R_id_phone_number_text,
        R_id_one_click_button,
        R_id_switch_account_button,

        R_id_custom_view,

        R_id_privacy_clause,
        R_id_privacy_check_button,
        R_id_privacy_text,

        R_anim_alpha_out,
        R_layout_loaddialog,
        R_id_progress_tip,
        R_id_progress_animate_view_container,
        R_id_progress_view
    }

    /**
     * Resolve the resource id for a ResID, either from R or by resource name
     */
    static int getID(ResID id) {
        // The enum name itself is the lookup key for both paths.
        String resID = id.name();
        if (CustomUIConfig.defaultResFromRid) {
            return getResRID(resID);
        }
        // In name mode, R_layout_logindialog_landscape splits into R, layout, logindialog and
        // landscape, so the type is layout.
        String[] split = resID.split("_");
        // A name with fewer than three parts has nothing after the type, so it resolves to 0.
        if (split.length < 3) {
            return 0;
        }
        String type = split[1];
        // Takes everything after the first occurrence of the type and its trailing underscore,
        // which keeps underscores inside the name: R_layout_logindialog_landscape yields
        // logindialog_landscape, and R_id_nav_bar_title yields nav_bar_title.
        String name = resID.substring(resID.indexOf(type) + type.length() + 1);
        int result = 0;
        // Types with no case here, such as string or style, leave result at 0.
        switch (type) {
            case "layout":
                result = CPResourceUtil.getLayoutId(ApplicationContext.context, name);
                break;
            case "drawable":
                result = CPResourceUtil.getDrawableId(ApplicationContext.context, name);
                break;
            case "anim":
                result = CPResourceUtil.getAnim(ApplicationContext.context, name);
                break;
            case "color":
                result = CPResourceUtil.getColorId(ApplicationContext.context, name);
                break;
            case "id":
                result = CPResourceUtil.getId(ApplicationContext.context, name);
                break;
        }
        return result;
    }

    /**
     * Built on first use and only read after that; maps enum names to compile-time R constants.
     */
    private static Map<String, Integer> cacheResID = null;

    /**
     * The method-level lock serializes first use, so concurrent callers cannot build the table
     * twice.
     */
    private static synchronized int getResRID(String id) {
        if (cacheResID == null) {
            synchronized ("getResRID") {
                if (cacheResID == null) {
                    cacheResID = new HashMap<String, Integer>();
                    cacheResID.put("R_layout_logindialog_landscape", R.layout.logindialog_landscape);
                    cacheResID.put("R_layout_logindialog_portrait", R.layout.logindialog_portrait);
                    cacheResID.put("R_layout_loginfullscreen_portrait", R.layout.loginfullscreen_portrait);
                    cacheResID.put("R_layout_loginfullscreen_landscape", R.layout.loginfullscreen_landscape);
                    cacheResID.put("R_layout_logindialog_landscape_lr", R.layout.logindialog_landscape_lr);
                    cacheResID.put("R_layout_loginfullscreen_landscape_lr", R.layout.loginfullscreen_landscape_lr);
                    cacheResID.put("R_id_ctrl_container", R.id.ctrl_container);
                    cacheResID.put("R_id_dialog_background", R.id.dialog_background);
                    cacheResID.put("R_id_dialog_back_image", R.id.dialog_back_image);
                    cacheResID.put("R_id_nav_bar", R.id.nav_bar);
                    cacheResID.put("R_id_nav_bar_title", R.id.nav_bar_title);
                    cacheResID.put("R_id_background_view", R.id.background_view);
                    cacheResID.put("R_id_background_image", R.id.background_image);
                    cacheResID.put("R_id_login_image", R.id.login_image);
                    cacheResID.put("R_id_close_button", R.id.close_button);
                    cacheResID.put("R_id_slogan_text", R.id.slogan_text);
                    cacheResID.put("R_id_phone_number_text", R.id.phone_number_text);
                    cacheResID.put("R_id_one_click_button", R.id.one_click_button);
                    cacheResID.put("R_id_switch_account_button", R.id.switch_account_button);
                    cacheResID.put("R_id_custom_view", R.id.custom_view);
                    cacheResID.put("R_id_privacy_clause", R.id.privacy_clause);
                    cacheResID.put("R_id_privacy_check_button", R.id.privacy_check_button);
                    cacheResID.put("R_id_privacy_text", R.id.privacy_text);
                    cacheResID.put("R_anim_alpha_out", R.anim.alpha_out);

                    cacheResID.put("R_layout_loaddialog", R.layout.loaddialog);
                    cacheResID.put("R_id_progress_tip", R.id.progress_tip);
                    cacheResID.put("R_id_progress_animate_view_container", R.id.progress_animate_view_container);
                    cacheResID.put("R_id_progress_view", R.id.progress_view);

                }
            }
        }

        // A name missing from the table yields 0, the same value name mode returns for an unknown
        // resource.
        Integer ret = cacheResID.get(id);
        if (ret == null) {
            return 0;
        }
        return ret;
    }

}
