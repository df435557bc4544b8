/*
 * Sends every platform request through post, which builds a form body, reads the host from SPUtils
 * each time and enqueues the call on OkHttp. When the platform accepts a request, Gson turns the
 * body into the bean named for that request, and a small lambda hands it to a LiveData with
 * postValue. Failures and refusals are only logged, so observers then hear nothing.
 * refreshTaskList also records the answer's page count, which PageState reads.
 */
package com.zaltavia.module_findyr.mvvm.viewmodel;

import android.app.Application;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.google.gson.Gson;
import com.zaltavia.frame.api.bean.UserBaseInfoRsp;
import com.zaltavia.frame.api.bean.ZbASOTaskInfoData;
import com.zaltavia.frame.api.bean.ZbTaskApplyStatusData;
import com.zaltavia.frame.api.bean.ZbUserVipInfoData;
import com.zaltavia.frame.api.config.API;
import com.zaltavia.frame.common.mvvm.BaseRefreshViewModel;
import com.zaltavia.utils.sp.SPUtils;

import java.io.IOException;
import java.util.function.Consumer;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * The task screens' data from the task platform's HTTP API: the user's info, the VIP flag of that
 * user, pages of tasks, and applying for a task, each posted to its event when the platform answers.
 */
public class HomeZbASOViewModel extends BaseRefreshViewModel {
    /** SPUtils key of the task platform's host; API.URL_HOST_ZB while it is unset. */
    public static final String KEY_HOST_ZB = "key_host_zb";

    /**
     * postValue is used throughout because answers arrive on OkHttp's threads; values posted
     * faster than the main thread takes them collapse to the last one.
     */
    private final MutableLiveData<UserBaseInfoRsp.BusData> userInfoEvent = new MutableLiveData<>();
    private final MutableLiveData<ZbUserVipInfoData> vipInfoEvent = new MutableLiveData<>();
    private final MutableLiveData<ZbASOTaskInfoData> taskInfoEvent = new MutableLiveData<>();
    private final MutableLiveData<ZbTaskApplyStatusData> applyStatusEvent = new MutableLiveData<>();
    /**
     * One client per view model; its calls run on OkHttp's own dispatcher threads.
     */
    private final OkHttpClient client = new OkHttpClient();
    private final Gson gson = new Gson();

    public HomeZbASOViewModel(@NonNull Application application) {
        super(application);
    }

    public MutableLiveData<UserBaseInfoRsp.BusData> getUserInfoEvent() {
        return userInfoEvent;
    }

    public MutableLiveData<ZbUserVipInfoData> getVipInfoEvent() {
        return vipInfoEvent;
    }

    public MutableLiveData<ZbASOTaskInfoData> getTaskInfoEvent() {
        return taskInfoEvent;
    }

    public MutableLiveData<ZbTaskApplyStatusData> getApplyStatusEvent() {
        return applyStatusEvent;
    }

    public void loadUserInfo() {
        // Sends an empty form and passes on only busData, not the whole answer.
        post("/zb/userInfo", UserBaseInfoRsp.class, rsp -> userInfoEvent.postValue(rsp.getBusData()));
    }

    public void requestVipInfo(String appUserId, int platform) {
        // The platform number goes out as the form field type.
        post("/zb/vipInfo", ZbUserVipInfoData.class, vipInfoEvent::postValue,
                "app_user_id", appUserId, "type", String.valueOf(platform));
    }

    @Override
    public void refreshTaskList() {
        // The page sent is whatever currentPage holds now, for example 2 after loadTaskPage(2).
        post("/zb/taskList", ZbASOTaskInfoData.class, page -> {
            // Recorded before the post, so when observers show the page, totalPage already matches
            // it and PageState can tell whether more pages exist.
            setTotalPage(page.getTotalPage());
            taskInfoEvent.postValue(page);
        }, "page", String.valueOf(getCurrentPage()));
    }

    /** Applies for taskId; flag is sent as the caller gives it. */
    public void applyTask(boolean flag, String type, String taskId) {
        post("/zb/applyTask", ZbTaskApplyStatusData.class, applyStatusEvent::postValue,
                "flag", String.valueOf(flag), "type", type, "task_id", taskId);
    }

    /** Posts the form (name, value, ...) to path; an answer the platform refuses reaches no event. */
    private <T> void post(String path, Class<T> type, Consumer<T> onAnswer, String... form) {
        FormBody.Builder body = new FormBody.Builder();
        // Names and values alternate, so form needs an even length: ("page", "2") adds page=2.
        for (int i = 0; i < form.length; i += 2) {
            body.add(form[i], form[i + 1]);
        }
        // Read per request, so a host saved under KEY_HOST_ZB applies from the next call on.
        String host = SPUtils.getInstance().getString(KEY_HOST_ZB, API.URL_HOST_ZB);
        Request request = new Request.Builder().url(host + path).post(body.build()).build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.w("HomeZbASOViewModel", path + " failed", e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                // try-with-resources closes the body, which OkHttp needs in order to free the
                // connection.
                try (ResponseBody answer = response.body()) {
                    if (response.isSuccessful()) {
                        // Gson matches fields by their JSON names, so bean properties such as
                        // task_id must keep the platform's spelling.
                        onAnswer.accept(gson.fromJson(answer.charStream(), type));
                    } else {
                        Log.w("HomeZbASOViewModel", path + " refused: " + response.code());
                    }
                }
            }
        });
    }
}
