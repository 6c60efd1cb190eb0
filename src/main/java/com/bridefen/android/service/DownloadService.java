/*
 * Android service that handles the byte-level download of book archives. onStart launches a
 * DownloadThread unless one is already marked running, and that thread calls downloadChunk for
 * each waiting task. downloadChunk resumes from the length of the task's ".temp" file with an HTTP
 * Range request, takes the total size from the Content-Range header, appends the body to the file
 * while updating the task's byte count, and returns the HTTP status in a Bundle. Two volatile
 * static flags coordinate the threads: running prevents a second download thread, and
 * stopRequested, set on pause or cancel, ends the copy loop early.
 */
package com.bridefen.android.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import com.bridefen.android.model.StoragePaths;
import com.bridefen.android.network.ServerClient;
import com.bridefen.android.screen.phone.zgjjzk.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 下载服务
 */
public class DownloadService extends Service {

    /**
     * Set by DownloadTaskManager on pause or cancel and cleared by DownloadThread before each
     * pass; it is checked before every buffer read.
     */
    public static volatile boolean stopRequested =  false;

    /**
     * DownloadThread sets this to true while its loop runs and back to false when it ends; onStart
     * checks it before launching another thread.
     */
    public static volatile boolean running =  false;

    /**
     * 缓冲块大小
     */
    private final int bufferSize = 1024;


    private String tempSuffix = ".temp";

    /**
     * Last total size read from a Content-Range header; it persists across calls on this service
     * instance.
     */
    private int totalLength = 0;

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent i) {
        return null;
    }

    @Override
    public void onStart(Intent intent, int startId) {
        // onStart can run each time the service is started again; a new thread is only launched
        // when no loop is running.
        super.onStart(intent, startId);
        if(!running){
            new DownloadThread(this,this).start();
        }
    }

    /**
     * 下载分块数据
     * @param task DownloadTask
     * @param context Context
     * @return bundle
     */
    final Bundle downloadChunk(DownloadTask task,Context context){
        Bundle bundle = new Bundle();
        int bytesRead = 0;
        int statusCode = -1;
        int downloadedBytes = task.getDownloadedBytes();

        String tempPath = StoragePaths.downloadDir +task.getId()+ tempSuffix;

        File targetFile = new File(tempPath);
        // The file on disk decides the progress. If it exists, its length replaces the stored
        // count (stored 5000 and a 4096-byte file means resuming from 4096); if it is missing, any
        // stored count is reset to 0.
        if(targetFile.exists()){
            if(targetFile.length() != downloadedBytes){
                task.setDownloadedBytes((int)targetFile.length());
                downloadedBytes = (int)targetFile.length();
            }
        }else{
            if(downloadedBytes > 0){
                task.setDownloadedBytes(0);
                downloadedBytes = 0;
            }
        }
        HttpURLConnection httpconn = null;
        try {
            String prefix = context.getString(R.string.http_prefix);
            StringBuilder u = new StringBuilder(prefix);
            u.append("?action=").append("download");
            u.append("&id=").append(task.getId());

            URL url = new URL(u.toString());
            httpconn = (HttpURLConnection)url.openConnection();

            // Requests carry the agent, user id, cookie and refers values that Init and
            // ServerClient keep in static fields.
            httpconn.setRequestProperty("x-bridefen-agent", StoragePaths.agentHeader);
            httpconn.setRequestProperty("x-bridefen-userid", ServerClient.userId);
            httpconn.setRequestProperty("cookie", ServerClient.sessionCookie);
            httpconn.setRequestProperty("x-bridefen-refers", StoragePaths.refersHeader);
            httpconn.setRequestProperty("x-bridefen-refers", StoragePaths.refersHeader);

            httpconn.setConnectTimeout(10000);
            httpconn.setReadTimeout(10000);
            //设置断点续传
            httpconn.setRequestProperty("range","bytes="+downloadedBytes+"-");
            statusCode = httpconn.getResponseCode();
            //获取资源总大小
            if(httpconn!=null){
                // Header keys are read by index from 1 until getHeaderFieldKey returns null; on
                // HttpURLConnection, index 0 is the status line, which has no key.
                int i = 1;
                 do{
                     String key = httpconn.getHeaderFieldKey(i);
                     if (key == null){
                         break;
                     }
                     if("content-range".equalsIgnoreCase(key)){
                         String cr = httpconn.getHeaderField(key);
                         // Content-Range looks like "bytes 4096-9999/10000", and the text after
                         // the slash, 10000, becomes the task's total. A non-numeric total fails
                         // Integer parsing and is caught below.
                         String crStr = cr.substring(cr.indexOf("/")+1);
                         totalLength = Integer.valueOf(crStr);
                         task.setTotalSize(totalLength);
                      }
                    i++;
                 } while(true);
            }

            // Only a 206 Partial Content response is copied to the file; any other status writes
            // nothing.
            if(statusCode == HttpURLConnection.HTTP_PARTIAL){

                InputStream in = httpconn.getInputStream();

                FileOutputStream fos = new
                FileOutputStream(targetFile,true);

                byte[] buffer = new byte[bufferSize];
                try {
                    while(!stopRequested){
                        bytesRead = in.read(buffer,0,bufferSize);

                        if(bytesRead>0){//如果读取数据成功
                            // Writes are capped at the total. With 9900 of 10000 bytes held and
                            // 1024 bytes read, only 100 are written and the count becomes 10000,
                            // so the next pass breaks out.
                            if((task.getDownloadedBytes() < task.getTotalSize())){//写入本地文件
                                if(task.getDownloadedBytes()+bytesRead>task.getTotalSize()){
                                    bytesRead = task.getTotalSize()-task.getDownloadedBytes();
                                }
                                fos.write(buffer,0,bytesRead);
                                // bytesRead is reused to hold the new running total before that
                                // total is stored on the task.
                                bytesRead+=task.getDownloadedBytes();

                                task.setDownloadedBytes(bytesRead);
                            }else{//写入完毕，结束循环
                                break;
                            }
                        }else{//如果读取数据失败，则跳出循环
                            break;
                        }
                    }
                } finally {
                    fos.close();
                    in.close();
                }
            } else if(statusCode == 420){
                  ServerClient serverClient = new ServerClient(context);
                  serverClient.autoLogin();
            }
        }catch (Exception e) {
            // Errors, including the 10-second connect or read timeouts, are printed, and
            // statusCode keeps its last value (-1 if no response arrived).
            System.out.println("206错误"+e.toString());
        } finally {
            if (httpconn != null) {
                httpconn.disconnect();
            }
        }
        if(stopRequested){
            // A stop request overrides the status with -1, so DownloadThread never treats a
            // stopped copy as complete.
            statusCode = -1;
        }
        bundle.putInt("HTTPCODE", statusCode);
        // BYTES is always 0; callers read progress from the task object instead.
        bundle.putInt("BYTES", 0);


        return bundle;
    }
}
