/*
 * Unit-level checks on the helpers the screens use, so none of these tests opens a screen.
 * FontMatchUtil marks matching characters in red, LunarToSolar turns lunar dates into solar ones,
 * and DateUtils with JudgeDate pad and check date texts. The last test sends requests through the
 * NoHttpData queue. A Delivery listener records which callback ran and on which thread, and
 * deliver polls until it has run. One request goes to the stub server and gets an answer; two go
 * to a local port, first while a server there answers 404 and then after that server has stopped.
 */
package com.dalvidor.du.mumingge;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import com.dalvidor.du.mumingge.config.Contants;
import com.dalvidor.du.mumingge.net.HttpListener;
import com.dalvidor.du.mumingge.net.NoHttpData;
import com.dalvidor.du.mumingge.utils.FontMatchUtil;
import com.dalvidor.du.mumingge.utils.LunarToSolar;
import com.dalvidor.du.mumingge.wheelview.DateUtils;
import com.dalvidor.du.mumingge.wheelview.JudgeDate;
import com.sun.net.httpserver.HttpServer;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.rest.Request;
import com.yolanda.nohttp.rest.Response;

import org.junit.Test;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;

/** The rules the screens rest on: highlighting, lunar dates, date texts and request delivery. */
public class RulesTest extends AppTest {

    @Test
    public void fontMatchMarksEveryCharacterOfTheKeyWord() {
        // In "床前明月光，明天" the characters sit at 床0 前1 明2 月3 光4 ，5 明6 天7. Every 明 or 月 gets its own
        // one-character red span, so the marks are at 2, 3 and 6, even though the second 明 is not
        // followed by 月.
        Spanned text = (Spanned) FontMatchUtil.getMatchText("明月", "床前明月光，明天");
        List<Integer> marked = new ArrayList<>();
        for (ForegroundColorSpan span : text.getSpans(0, text.length(), ForegroundColorSpan.class)) {
            assertEquals(Color.RED, span.getForegroundColor());
            assertEquals(text.getSpanStart(span) + 1, text.getSpanEnd(span));
            marked.add(text.getSpanStart(span));
        }
        // The span order from getSpans is not relied on, so the start positions are sorted before
        // comparing.
        marked.sort(null);
        assertEquals(List.of(2, 3, 6), marked);
        assertEquals("床前明月光，明天", text.toString());
        String plain = "床前明月光";
        // An empty key word returns the same object it was given, not a new Spanned copy.
        assertSame(plain, FontMatchUtil.getMatchText("", plain));
        // A key word that is not in the text still gives a Spanned, but one with no spans.
        assertEquals(0, ((Spanned) FontMatchUtil.getMatchText("秋", plain)).getSpans(0, 5, Object.class).length);
    }

    @Test
    public void lunarDatesBecomeSolarIncludingLeapMonths() {
        LunarToSolar convert = new LunarToSolar();
        assertArrayEquals(new int[]{2024, 2, 10}, convert.lunarToSolar(2024, 1, 1));
        assertArrayEquals(new int[]{2023, 2, 20}, convert.lunarToSolar(2023, 2, 1));
        // A negative month means the leap month of that number. The leap second month of 2023
        // starts on 2023-03-22, a month after the ordinary second month (2023-02-20).
        assertArrayEquals(new int[]{2023, 3, 22}, convert.lunarToSolar(2023, -2, 1));
        // The last day of the twelfth lunar month of 2020 falls on 2021-02-11, so the solar year
        // can be one more than the lunar year.
        assertArrayEquals(new int[]{2021, 2, 11}, convert.lunarToSolar(2020, 12, 30));
    }

    @Test
    public void dateTextsArePaddedAndChecked() {
        // Single-digit month, day, hour and minute are padded to two digits. A text that already
        // has two digits passes through unchanged, and so does a text that is not a date, such as
        // 不清楚.
        assertEquals("2024-03-05 08:07", DateUtils.formateStringH("2024-3-5 8:7", "yyyy-MM-dd HH:mm"));
        assertEquals("2024-12-31 23:59", DateUtils.formateStringH("2024-12-31 23:59", "yyyy-MM-dd HH:mm"));
        assertEquals("不清楚", DateUtils.formateStringH("不清楚", "yyyy-MM-dd HH:mm"));
        // currentMonth produces a text that this same pattern accepts.
        assertTrue(JudgeDate.isDate(DateUtils.currentMonth(), "yyyy-MM-dd HH:mm"));
        // February 29 is valid in 2024 but not in 2023, so the check knows about leap years as
        // well as ranges such as month 13.
        assertTrue(JudgeDate.isDate("2024-02-29 10:00", "yyyy-MM-dd HH:mm"));
        assertFalse(JudgeDate.isDate("2023-02-29 10:00", "yyyy-MM-dd HH:mm"));
        assertFalse(JudgeDate.isDate("2024-13-01 10:00", "yyyy-MM-dd HH:mm"));
        assertFalse(JudgeDate.isDate("二零二四年", "yyyy-MM-dd HH:mm"));
    }

    /** Records which callback a request got, with its answer and whether it came on the main thread. */
    private static class Delivery implements HttpListener<String> {
        /**
         * Stays null until a callback has run; deliver polls on this field. Its text has the form:
         * what, "ok" plus the body or "failed" plus the response code, then whether the callback
         * ran on the main looper.
         */
        String result;

        @Override
        public void onSucceed(int what, Response<String> response) {
            result = what + " ok " + response.get() + " " + (Looper.myLooper() == Looper.getMainLooper());
        }

        @Override
        public void onFailed(int what, Response<String> response) {
            result = what + " failed " + response.responseCode() + " " + (Looper.myLooper() == Looper.getMainLooper());
        }
    }

    private static String deliver(Request<String> request) {
        Delivery delivery = new Delivery();
        // The request is added with what = 7, which each result string then starts with.
        NoHttpData.getRequestInstance().add(null, 7, request, delivery, false, false);
        waitFor(() -> delivery.result != null);
        return delivery.result;
    }

    @Test
    public void requestsAnswerOnTheMainThreadBySuccessOrFailure() throws Exception {
        Request<String> search = NoHttp.createStringRequest(Contants.SEARCHGOODS);
        search.add("keyWord", "长命锁");
        String ok = deliver(search);
        // The keyword search goes to the stub server and comes back as a success with code "1" and
        // a 足金长命锁 item, delivered on the main thread.
        assertTrue(ok, ok.startsWith("7 ok {\"code\":\"1\"") && ok.contains("足金长命锁") && ok.endsWith(" true"));

        // Port 0 lets the system pick a free port. Every path on this server answers 404 with no
        // body.
        HttpServer missing = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        missing.createContext("/", ex -> {
            ex.sendResponseHeaders(404, -1);
            ex.close();
        });
        missing.start();
        int port = missing.getAddress().getPort();
        try {
            // A reachable server that answers 404 goes to onFailed with that code, still on the
            // main thread.
            assertEquals("7 failed 404 true", deliver(NoHttp.createStringRequest("http://127.0.0.1:" + port + "/userApi/none")));
        } finally {
            // Stopping the server in finally frees the port even when the assertion fails, so the
            // next request finds nothing listening.
            missing.stop(0);
        }
        // With no server on the port there is no HTTP response, and the failure reports response
        // code -1.
        assertEquals("7 failed -1 true", deliver(NoHttp.createStringRequest("http://127.0.0.1:" + port + "/userApi/none")));
    }
}
