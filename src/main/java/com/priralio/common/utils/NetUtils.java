package com.priralio.common.utils;

import android.os.Handler;
import android.os.Looper;

import com.blankj.utilcode.util.SPStaticUtils;
import com.priralio.common.beans.AdSwitchBean;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * Requests to the app's backend. Each request is an HTTP GET on its own thread, the JSON answer is
 * parsed with org.json, and the callback runs on the main thread.
 */
public class NetUtils {

    /**
     * Base address of the backend, ending with "/". Runs and tests point it at the local stand-in
     * server through the system property billapp.baseUrl, or by setting this field.
     */
    public static String BASE_URL = System.getProperty("billapp.baseUrl", "http://www.billapp.example/");

    public static final String API_GET_AD_SET = "api/adset";//广告开关
    public static final String API_GET_NEWS = "api/news";//推荐
    public static final String API_GET_UPDATE = "api/update/bill";//更新
    public static final String API_GET_UPDATE_XIAOMI = "api/update/xiaomi";//更新(小米)

    /**
     * Id of the newest news item seen so far; a list holding a larger id sets "showNewVersion".
     */
    private static final String KEY_NEWS_LAST_ID = "newsLastId";

    public interface ResponseCallBack<T> {
        void onSucces(T response);

        void onError(String msg);
    }

    /**
     * One item of the news list.
     */
    public static class News {
        private int id;
        private String title;
        private String summary;
        private String url;
        private String date;

        public News(int id, String title, String summary, String url, String date) {
            this.id = id;
            this.title = title;
            this.summary = summary;
            this.url = url;
            this.date = date;
        }

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getSummary() {
            return summary;
        }

        public String getUrl() {
            return url;
        }

        public String getDate() {
            return date;
        }
    }

    /**
     * 获取广告开关设置
     */
    public static void getAdSet(final ResponseCallBack<AdSwitchBean> callBack) {
        getJson(API_GET_AD_SET, new ResponseCallBack<JSONObject>() {
            @Override
            public void onSucces(JSONObject json) {
                AdSwitchBean bean = new AdSwitchBean();
                bean.setSplashAd(json.optBoolean("splashAd"));
                bean.setInsertAd(json.optBoolean("insertAd"));
                bean.setRewardAd(json.optBoolean("rewardAd"));
                bean.setNativeAd(json.optBoolean("nativeAd"));
                bean.setVersionCode(json.optInt("versionCode"));
                callBack.onSucces(bean);
            }

            @Override
            public void onError(String msg) {
                callBack.onError(msg);
            }
        });
    }

    /**
     * 获取推荐列表. Hands a List of {@link News} to onSucces, after storing "showNewVersion" true
     * when the list holds a newer item than any seen before.
     */
    public static void getNews(final ResponseCallBack<List<News>> callBack) {
        getJson(API_GET_NEWS, new ResponseCallBack<JSONObject>() {
            @Override
            public void onSucces(JSONObject json) {
                List<News> newsList = new ArrayList<>();
                int maxId = -1;
                JSONArray array = json.optJSONArray("news");
                if (array != null) {
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject item = array.optJSONObject(i);
                        News news = new News(item.optInt("id"), item.optString("title"),
                                item.optString("summary"), item.optString("url"), item.optString("date"));
                        newsList.add(news);
                        maxId = Math.max(maxId, news.getId());
                    }
                }
                //有新的推荐内容,显示小红点
                if (maxId > SPStaticUtils.getInt(KEY_NEWS_LAST_ID, -1)) {
                    SPStaticUtils.put(KEY_NEWS_LAST_ID, maxId);
                    SPStaticUtils.put("showNewVersion", true);
                }
                callBack.onSucces(newsList);
            }

            @Override
            public void onError(String msg) {
                callBack.onError(msg);
            }
        });
    }

    /**
     * GETs BASE_URL + path on a new thread and hands the parsed JSON object to the callback on the
     * main thread; a failed request, a status other than 200 or a body that is not a JSON object
     * ends in onError.
     */
    public static void getJson(final String path, final ResponseCallBack<JSONObject> callBack) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(BASE_URL + path).openConnection();
                    connection.setConnectTimeout(10000);
                    connection.setReadTimeout(10000);
                    try {
                        int code = connection.getResponseCode();
                        if (code != HttpURLConnection.HTTP_OK) {
                            postError(callBack, "HTTP " + code);
                            return;
                        }
                        InputStream in = connection.getInputStream();
                        ByteArrayOutputStream out = new ByteArrayOutputStream();
                        byte[] buffer = new byte[4096];
                        int len;
                        while ((len = in.read(buffer)) != -1) {
                            out.write(buffer, 0, len);
                        }
                        in.close();
                        final JSONObject json = new JSONObject(out.toString("UTF-8"));
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                callBack.onSucces(json);
                            }
                        });
                    } finally {
                        connection.disconnect();
                    }
                } catch (Exception e) {
                    postError(callBack, e.toString());
                }
            }
        }).start();
    }

    private static void postError(final ResponseCallBack<?> callBack, final String msg) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callBack.onError(msg);
            }
        });
    }
}
