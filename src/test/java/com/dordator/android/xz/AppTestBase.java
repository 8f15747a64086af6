package com.dordator.android.xz;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.dordator.android.xz.app.xmpp.RefreshSender;
import com.dordator.android.xz.base.utils.HttpUtil;
import com.dordator.android.xz.base.utils.PreferencesUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import standin.StandInServer;

/**
 * Starts the server stand-in once (the app reads its address once, into UrlConfig2) and points the
 * app at it, as the server setting screen does; helpers to start screens and wait for answers.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected static StandInServer server;

    @Before
    public void pointAppAtStandIn() {
        if (server == null) {
            server = StandInServer.start(0);
            // fixed hosts named in UrlConfig reach the stand-in through the proxy setting
            System.setProperty("http.proxyHost", "127.0.0.1");
            System.setProperty("http.proxyPort", String.valueOf(server.port()));
        }
        server.reset();
        // screens of earlier tests stay subscribed to the app-wide message bus
        RefreshSender.getInstances().deleteObservers();
        // FileProvider caches the folders it resolved per authority, but each test gets new app folders
        ReflectionHelpers.<Map<?, ?>>getStaticField(FileProvider.class, "sCache").clear();
        // the screens' sounds play through Robolectric's media player, which must be told what a source holds
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
        PreferencesUtil.getInstatnce(RuntimeEnvironment.getApplication()).save("BASE_URL", server.baseUrl());
    }

    /**
     * The app's requests answer through the main looper, which the next test gets reset but not new:
     * answers still on the way land here, not on the next test's screens and windows.
     */
    @After
    public void letAnswersOnTheWayLand() {
        awaitAnswers();
    }

    /** Waits until every request the app has sent is answered and the answer has run on the main looper. */
    protected static void awaitAnswers() {
        List<Thread> sending;
        do {
            sending = requestThreads();
            for (Thread thread : sending) {
                try {
                    thread.join(10_000);
                } catch (InterruptedException e) {
                    throw new RuntimeException(e);
                }
            }
            idle();
        } while (!sending.isEmpty() || !requestThreads().isEmpty());
    }

    private static List<Thread> requestThreads() {
        List<Thread> threads = new ArrayList<>();
        Thread.getAllStackTraces().forEach((thread, frames) -> {
            if (Arrays.stream(frames).anyMatch(frame -> frame.getClassName().startsWith(HttpUtil.class.getName()))) {
                threads.add(thread);
            }
        });
        return threads;
    }

    /** Signs in as LoginActivity does: the server's answer to userlogin stored as token and user, with name and password. */
    protected static void signIn(String tel) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + "/PhoneApi/ApiToken/userlogin").openConnection();
            c.setDoOutput(true);
            try (OutputStream out = c.getOutputStream()) {
                out.write(("userName=" + tel + "&userPwd=123456").getBytes(StandardCharsets.UTF_8));
            }
            String user;
            try (InputStream in = c.getInputStream()) {
                user = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
            PreferencesUtil prefs = PreferencesUtil.getInstatnce(RuntimeEnvironment.getApplication());
            prefs.saveToken(JSON.parseObject(user).getString("token"));
            prefs.saveUser(RuntimeEnvironment.getApplication(), user);
            prefs.saveUserName(tel);
            prefs.savePwd("123456");
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    protected static <T extends Activity> T start(Class<T> cls, String title, Bundle extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), cls);
        if (extras != null) {
            intent.putExtras(extras);
        }
        intent.putExtra("activityTitle", title);
        T activity = Robolectric.buildActivity(cls, intent).setup().get();
        idle();
        return activity;
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles the main looper until the condition holds (the server's answer has landed), 10 s at most. */
    protected static void await(BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 10_000;
        idle();
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("timed out waiting for the server's answer");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
            idle();
        }
    }

    protected static void awaitToast(String text) {
        await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    protected static Intent nextStarted(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    protected static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    protected static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /** The texts of every shown TextView under the view, in order. */
    public static List<String> visibleTexts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }
}
