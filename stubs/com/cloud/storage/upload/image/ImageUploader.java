// Stand-in for the upload SDK the app calls under several packages (one class here): uploads a file to the
// app's server (the backend stand-in's upload endpoint) and hands back the URL the server gives. Callbacks
// arrive on the main thread.
package com.cloud.storage.upload.image;

import android.os.Handler;
import android.os.Looper;

import com.tencent.RxRetrofitHttp.EasyHttp;
import com.torteren.secondmoveliveproject.utils.upload.InitCallBack;

import org.json.JSONObject;

import java.io.File;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public final class ImageUploader {
    /** The server's upload endpoint, relative to the app's base URL. */
    public static final String UPLOAD_PATH = "app/upload";

    private ImageUploader() {
    }

    public static UploadManager getInstance() {
        return UploadManager.getInstance();
    }

    public static void initialize(InitCallBack callBack) {
        UploadManager.getInstance().init(callBack);
    }

    public interface UploadListener {
        void progress(int progress);

        void success(String url);

        void failure();
    }

    public static final class UploadManager {
        private static final UploadManager INSTANCE = new UploadManager();

        public static UploadManager getInstance() {
            return INSTANCE;
        }

        public static void initialize(InitCallBack callBack) {
            INSTANCE.init(callBack);
        }

        /** The same listener, under the name UploadManager's callers give it. */
        public interface UploadListener extends ImageUploader.UploadListener {
        }

        /** Ready at once: the server needs no keys. */
        public void init(InitCallBack callBack) {
            new Handler(Looper.getMainLooper()).post(callBack::initSucess);
        }

        /** Uploads the file under the prefix ("image/", ...); success gets the file's URL. */
        public void upload(String prefix, String path, ImageUploader.UploadListener listener) {
            Handler main = new Handler(Looper.getMainLooper());
            File file = new File(path);
            HttpUrl url = HttpUrl.get(EasyHttp.getBaseUrl() + UPLOAD_PATH).newBuilder()
                    .addQueryParameter("prefix", prefix).addQueryParameter("name", file.getName()).build();
            Request request = new Request.Builder().url(url)
                    .post(RequestBody.create(file, MediaType.get("application/octet-stream"))).build();
            EasyHttp.getOkHttpClient().newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    main.post(listener::failure);
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    String body = response.body() == null ? "" : response.body().string();
                    String fileUrl = null;
                    try {
                        JSONObject json = new JSONObject(body);
                        if (json.optInt("code", -1) == 0) fileUrl = json.getString("data");
                    } catch (Exception e) {
                        fileUrl = null;
                    }
                    String result = fileUrl;
                    main.post(() -> {
                        if (result == null) {
                            listener.failure();
                        } else {
                            listener.progress(100);
                            listener.success(result);
                        }
                    });
                }
            });
        }
    }
}
