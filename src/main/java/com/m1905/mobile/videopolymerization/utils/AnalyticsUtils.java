/*
 * Sends user-action events to the Umeng analytics SDK through MobclickAgent.onEvent, and every
 * call uses the application object from BaseApplication.getInstance() as its context. Events come
 * in two shapes. Plain events carry only an ID string and go through trackEvent. Grouped events
 * use a category ID such as TV_Recom_Click plus a one-entry map that names the clicked block. The
 * grouped path runs from a trackXxxRecomClick method to trackEventWithParam and then to
 * trackEventWithMap, so the many no-argument wrappers only choose a key and a Chinese label. No
 * state is kept between calls.
 */
package com.m1905.mobile.videopolymerization.utils;

import com.m1905.mobile.videopolymerization.BaseApplication;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * 统计工具
 */
public class AnalyticsUtils {

    /** 推荐内地综艺 */
    public static void trackVarChinaClick() {
        // Traced through: this sends event "Var_Recom_Click" with the map {"Var_CHN_Click":
        // "内地综艺"}. The other region wrappers differ only in that key and label.
        trackVarRecomClick("Var_CHN_Click", "内地综艺");
    }

    /** 推荐港台综艺 */
    public static void trackVarHkClick() {
        trackVarRecomClick("Var_HK_Click", "港台综艺");
    }

    /** 推荐欧美综艺 */
    public static void trackVarEnClick() {
        trackVarRecomClick("Var_EN_Click", "欧美综艺");
    }

    /** 推荐日韩综艺 */
    public static void trackVarKrClick() {
        trackVarRecomClick("Var_KR_Click", "日韩综艺");
    }

    /** 推荐动漫焦点大图 */
    public static void trackAniFocusClick() {
        // The animation wrappers follow the same pattern under the category event
        // "Ani_Recom_Click", for example {"Ani_Focus_Click": "焦点大图"}.
        trackAniRecomClick("Ani_Focus_Click", "焦点大图");
    }

    /** 推荐热门动漫 */
    public static void trackAniHotClick() {
        trackAniRecomClick("Ani_Hot_Click", "热门动漫");
    }

    /** 推荐国产大动漫 */
    public static void trackAniChinaClick() {
        trackAniRecomClick("Ani_CHN_Click", "国产大动漫");
    }

    /** 推荐欧美动漫全集 */
    public static void trackAniEnClick() {
        trackAniRecomClick("Ani_EN_Click", "欧美动漫全集");
    }

    /** 推荐日韩腐男少女 */
    public static void trackAniKrClick() {
        trackAniRecomClick("Ani_KR_Click", "日韩腐男少女");
    }

    /** 电视剧点击 */
    public static void trackTvClick() {
        // A plain event has no parameters. Counts are grouped by this ID string, so changing the
        // text starts a separate series instead of adding to the old one.
        trackEvent("TV_Click");
    }

    /** 电影点击 */
    public static void trackFilmClick() {
        trackEvent("Film_Click");
    }

    /** 综艺点击 */
    public static void trackVarClick() {
        trackEvent("Var_Click");
    }

    /** 动漫点击 */
    public static void trackAniClick() {
        trackEvent("Ani_Click");
    }

    /** 短视频点击 */
    public static void trackShortVideoClick() {
        trackEvent("Short_Video_Click");
    }

    /** 热门分类点击 */
    public static void trackPopularClassClick() {
        trackEvent("Popular_Class_Click");
    }

    /** 搜索 */
    public static void trackSearch() {
        trackEvent("Search");
    }

    /** 搜索榜 */
    public static void trackSearchRank() {
        trackEvent("Search_Rank");
    }

    /** 详情页 */
    public static void trackDetailsPage() {
        trackEvent("Details_Page");
    }

    /** 播放视频次数 */
    public static void trackPlayVideo() {
        trackEvent("Play_Video");
    }

    /** 下载 */
    public static void trackDownloadVideo() {
        trackEvent("Download_Video");
    }

    /** 切换视源 */
    public static void trackSourceChange() {
        trackEvent("Source_Change");
    }

    /** 相关视频 */
    public static void trackRelatedVideo() {
        trackEvent("Related_Video");
    }

    /** 收藏 */
    public static void trackCollection() {
        trackEvent("Collection");
    }

    /** 取消收藏 */
    public static void trackUnCollection() {
        trackEvent("Un_Collection");
    }

    /** 全屏 */
    public static void trackScreen() {
        trackEvent("Screen");
    }

    /** 码率切换 */
    public static void trackRateChange() {
        trackEvent("Rate_Change");
    }

    /** 注册 */
    public static void trackUserReg() {
        trackEvent("User_Reg");
    }

    /**
     * This is the single sink for parameterless events. It passes the application object rather
     * than an Activity, so callers need no context of their own.
     */
    private static void trackEvent(String eventId) {
        MobclickAgent.onEvent(BaseApplication.getInstance(), eventId);
    }

    /** 推荐页点击 **/
    public static void trackRecomRecomClick(String key, String value) {
        // key and value make the map under the fixed event "Recom_Recom_Click".
        trackEventWithParam("Recom_Recom_Click", key, value);
    }

    /**
     * Builds a fresh one-entry map on each call, so no event ever sees another event's parameters.
     */
    private static void trackEventWithParam(String eventId, String key, String value) {
        Map<String, String> map = new HashMap<>();
        map.put(key, value);
        trackEventWithMap(eventId, map);
    }

    /**
     * This is the shared sink for every parameterised event. The map is passed straight to the SDK
     * together with the category ID.
     */
    private static void trackEventWithMap(String eventId, Map<String, String> map) {
        MobclickAgent.onEvent(BaseApplication.getInstance(), eventId, map);
    }

    /** 剧集切换 */
    public static void trackEpisodeChange() {
        trackEvent("Episode_Change");
    }

    /** 播放错误 */
    public static void trackPlayError() {
        trackEvent("Play_Error");
    }

    /** 昵称修改成功 */
    public static void trackNicknameChange() {
        trackEvent("Nickname_Change");
    }

    /** 密码修改成功 */
    public static void trackPassChange() {
        trackEvent("Pass_Change");
    }

    /** 手机号修改成功 */
    public static void trackPhoneChange() {
        trackEvent("Phone_Change");
    }

    /** 意见反馈 */
    public static void trackFeedback() {
        trackEvent("Feedback");
    }

    /**刷新*/
    public static void trackRefresh(){
        trackEvent("Refresh");
    }

    /** 登陆*/
    public static void trackUserLogin(){
        trackEvent("User_Login");
    }

    /** 推荐电视剧 */
    public static void trackTvRecomClick(String key, String value) {
        // The category event for TV-page blocks. The key identifies the block and the value is its
        // display label.
        trackEventWithParam("TV_Recom_Click", key, value);
    }

    /** 退出登陆*/
    public static void trackUserLogout(){
        trackEvent("User_Logout");
    }

    /** 推荐电影 */
    public static void trackFilmRecomClick(String key, String value) {
        trackEventWithParam("Film_Recom_Click", key, value);
    }

    /** 推荐焦点大图*/
    public static void trackRecomFocusClick(){
        // This does not send its own event. It sends "Recom_Recom_Click" with the map
        // {"Recom_Focus_Click": "焦点大图"}, so the home-page blocks are told apart only by the map
        // key.
        trackRecomRecomClick("Recom_Focus_Click", "焦点大图");
    }

    /** 推荐综艺 */
    public static void trackVarRecomClick(String key, String value) {
        trackEventWithParam("Var_Recom_Click", key, value);
    }

    /** 推荐今日热门*/
    public static void trackRecomHotClick(){
        trackRecomRecomClick("Recom_Hot_Click", "今日热门");
    }

    /** 推荐动漫 */
    public static void trackAniRecomClick(String key, String value) {
        trackEventWithParam("Ani_Recom_Click", key, value);
    }

    /** 推荐电视剧*/
    public static void trackRecomTvClick(){
        trackRecomRecomClick("Recom_TV_Click", "电视剧");
    }

    /** 推荐电影*/
    public static void trackRecomFilmClick(){
        trackRecomRecomClick("Recom_Film_Click", "电影");
    }

    /** 推荐综艺*/
    public static void trackRecomVarClick(){
        trackRecomRecomClick("Recom_Var_Click", "综艺");
    }

    /** 推荐动漫*/
    public static void trackRecomAniClick(){
        trackRecomRecomClick("Recom_Ani_Click", "动漫");
    }

    /** 电视剧焦点大图 */
    public static void trackTvFocusClick() {
        // This sends "TV_Recom_Click" with {"TV_Focus_Click": "焦点大图"}. The TV region buttons below
        // use the same event with their own keys.
        trackTvRecomClick("TV_Focus_Click", "焦点大图");
    }

    /** 电视剧热播连载 */
    public static void trackTvHotClick() {
        trackTvRecomClick("TV_Hot_Click", "热播连载");
    }

    /** 电视剧顶部华语 */
    public static void trackTvChinaClick() {
        trackTvRecomClick("TV_CHN_Click", "华语");
    }

    /** 电视剧顶部港台 */
    public static void trackTvHkClick() {
        trackTvRecomClick("TV_HK_Click", "港台");
    }

    /** 电视剧顶部欧美 */
    public static void trackTvEnClick() {
        trackTvRecomClick("TV_EN_Click", "欧美");
    }

    /** 电视剧顶部日韩 */
    public static void trackTvKrClick() {
        trackTvRecomClick("TV_KR_Click", "日韩");
    }

    /** 电影焦点大图 */
    public static void trackFilmFocusClick() {
        trackFilmRecomClick("Film_Focus_Click", "焦点大图");
    }

    /** 电影正在热播 */
    public static void trackFilmHotClick() {
        trackFilmRecomClick("Film_Hot_Click", "正在热播");
    }

    /** 电影类型-谁的青春不难忘 */
    public static void trackFilmClass01Click() {
        // The number in Film_Class01 to Film_Class07 only separates the keys. The value carries
        // the genre label shown to the user.
        trackFilmRecomClick("Film_Class01_Click", "谁的青春不难忘");
    }

    /** 电影类型-喜剧里找乐 */
    public static void trackFilmClass02Click() {
        trackFilmRecomClick("Film_Class02_Click", "喜剧里找乐");
    }

    /** 电影类型-虐心也谈爱 */
    public static void trackFilmClass03Click() {
        trackFilmRecomClick("Film_Class03_Click", "虐心也谈爱");
    }

    /** 电影类型-动作猛型男 */
    public static void trackFilmClass04Click() {
        trackFilmRecomClick("Film_Class04_Click", "动作猛型男");
    }

    /** 电影类型-悬疑也恐惧 */
    public static void trackFilmClass05Click() {
        trackFilmRecomClick("Film_Class05_Click", "悬疑也恐惧");
    }

    /** 电影类型-科幻的世界 */
    public static void trackFilmClass06Click() {
        trackFilmRecomClick("Film_Class06_Click", "科幻的世界");
    }

    /** 电影类型-动画大电影 */
    public static void trackFilmClass07Click() {
        trackFilmRecomClick("Film_Class07_Click", "动画大电影");
    }

    /** 综艺焦点大图 */
    public static void trackVarFocusClick() {
        // The variety focus and hot blocks share "Var_Recom_Click" with the region wrappers above,
        // so all of them appear as keys of one event.
        trackVarRecomClick("Var_Focus_Click", "焦点大图");
    }

    /** 综艺热门综艺 */
    public static void trackVarHotClick() {
        trackVarRecomClick("Var_Hot_Click", "热门综艺");
    }
}
