/*
 * Schedules a repeating alarm that broadcasts to PollingBroadCast, and sends polling requests to
 * the server through a Volley queue. onCreate builds the queue, the shared request parameters and
 * the alarm, with an interval read from preferences. pollServer queues one request, whose reply
 * goes to PollingResponseListener and whose failure goes to PollingErrorListener. onDestroy stops
 * the queue and cancels the alarm. The static instance and running flag expose the live service to
 * other code.
 */
package cn.com.fh21.qlove.service;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.SystemClock;

import cn.com.fh21.fhtools.api.ApiUrls;
import cn.com.fh21.fhtools.api.RequestBuilder;
import cn.com.fh21.fhtools.util.Prefs;
import cn.com.fh21.qlove.bean.response.PollingResponse;
import cn.com.fh21.qlove.broadcast.PollingBroadCast;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JacksonRequest;
import com.android.volley.toolbox.OkHttpStack;
import com.android.volley.toolbox.Volley;

import java.util.HashMap;
import java.util.Map;

public class PollingService extends Service {

    public static final String TAG = "cn.com.fh21.qlove.service.PollingService";

    public static PollingService instance;

    private static boolean running = false;

    private RequestQueue requestQueue;

    private RequestBuilder paramBuilder;

    /**
     * Starts empty; pollServer passes it to addCommonParams on every request.
     */
    private Map<String, String> requestParams;

    Context context;

    private AlarmManager alarmManager;

    private PendingIntent pendingIntent;

    @Override
    public IBinder onBind(Intent arg0) {
        return null;
    }

    @Override
    public void onCreate() {
        instance = this;
        running = true;
        requestQueue = Volley.newRequestQueue(getApplicationContext(), new OkHttpStack());
        paramBuilder = new RequestBuilder(this);
        requestParams = new HashMap<String, String>();
        context = this;

        alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

        Intent intent = new Intent(context, PollingBroadCast.class);
        // Request code 0 with FLAG_UPDATE_CURRENT yields an intent matching the one cancelled in
        // onDestroy.
        pendingIntent = PendingIntent.getBroadcast(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        // The trigger time is the current elapsed time, so the first alarm fires right away.
        long triggerAtTime = SystemClock.elapsedRealtime();

        // Polling interval is stored in seconds
        int pollingTime;
        try {
            // The interval is read only here, so a newly stored pollingTime takes effect only when
            // the service is next created.
            pollingTime = Integer.valueOf(Prefs.getString(PollingService.this, "pollingTime", "10")) * 1000;
        } catch (NumberFormatException e) {
            pollingTime = 10 * 1000;
        }

        // Example: a stored "10" gives 10 * 1000 = 10000 ms. A stored value that is not a number
        // falls back to the default of 10 seconds. ELAPSED_REALTIME does not wake a sleeping device, so
        // ticks can be delayed until it wakes.
        alarmManager.setRepeating(AlarmManager.ELAPSED_REALTIME, triggerAtTime, pollingTime, pendingIntent);

    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY asks the system to recreate the service after it is killed, which runs
        // onCreate again and re-arms the alarm.
        return START_STICKY;
    }

    public void pollServer() {
        JacksonRequest<PollingResponse> request = new JacksonRequest<PollingResponse>(
                ApiUrls.POLING_URL, PollingResponse.class, paramBuilder.addCommonParams(requestParams),
                new PollingResponseListener(PollingService.this), new PollingErrorListener(PollingService.this));
        requestQueue.add(request);

    }

    public boolean isRunning() {
        return running;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // running is static, so after this isRunning returns false on any instance.
        running = false;
        if (requestQueue != null) {
            requestQueue.stop();
        }
        if (alarmManager != null) {
            alarmManager.cancel(pendingIntent);
        }
    }


}
