/*
 * Downloads an attachment whose extension is in one of the known type lists, then hands the file
 * to another app through an intent built by FileShowUtils. show checks the type and shows a
 * loading dialog on the hosting BaseAppActivity. It then sets a DownloadAsyncTask listener before
 * running the task. The listener closes the dialog on every outcome, then either launches the
 * matching viewer or shows a toast. The return value only reports what happens right away: an
 * empty string when url is null or a download has started, and the format message when the type
 * matches no list.
 */
package com.dordator.android.xz.app.utils.OpenFile;

import android.app.Activity;
import android.content.Context;

import com.dordator.android.xz.BaseAppActivity;

public class AttachmentUtils {
    /**
     * Each list is matched with String.contains, not as a regex, so a type matches wherever it
     * occurs in the text: both ".pptx" and ".ppt" are found in "(.ppt|.pptx)".
     */
    public static final String PPT = "(.ppt|.pptx)";
    public static final String WORD = "(.doc|.docx)";
    public static final String EXCEL = "(.xls|.xlsx)";
    public static final String TEXT = ".txt";
    public static final String PDF = ".pdf";
    public static final String ZIP = "(.zip|.rar|.gz)";
    public static final String IMAGE = "(.gif|.jpg|.jpeg|.gif|.png|.bmp|.vsd)";
    public static final String AUDIO = "(.mp3|.amr|.wav|.wma|.ogg|.ape|.acc)";
    public static final String VIDEO = "(.swf|.flv|.mp4|.rmvb|.avi|.mpeg|.ra|.ram|.mov|.wmv)";


    /**
     * context must be a BaseAppActivity, since it is cast to one for the loading dialog and for
     * every toast; activity is what starts the viewer.
     */
    public static String show(final Context context, final Activity activity, final String url, final String type, final String filename) {
        if (url != null) {

            // Uses the same lists the listener routes on, so a type is downloaded only if it
            // matches one of them.
            if (PPT.contains(type) || WORD.contains(type)
                    || EXCEL.contains(type) || TEXT.contains(type)
                    || PDF.contains(type) || ZIP.contains(type)
                    || IMAGE.contains(type) || AUDIO.contains(type)
                    || VIDEO.contains(type)) {
                ((BaseAppActivity)context).showLoadingDialog("加载中……");
                DownloadAsyncTask mDownloadAsyncTask = new DownloadAsyncTask(url);
                mDownloadAsyncTask.setDownloadListener(new DownloadAsyncTask.DownloadListener() {

                    @Override
                    public void onDownloading(float progress) {

                    }

                    @Override
                    public void onDownloadComplete(final String path) {
                        ((BaseAppActivity)context).dismissLoadingDialog();
                        activity.runOnUiThread(new Runnable() {

                            @Override
                            public void run() {
                            }
                        });
                        // The first list that matches picks the intent, so the order of these
                        // checks decides a type found in more than one list.
                        try {
                            if (PPT.contains(type)) {
                                activity.startActivity(FileShowUtils.getPptFileIntent(path));
                            } else if (WORD.contains(type)) {
                                activity.startActivity(FileShowUtils.getWordFileIntent(path));
                            } else if (EXCEL.contains(type)) {
                                activity.startActivity(FileShowUtils.getExcelFileIntent(path));
                            } else if (TEXT.contains(type)) {
                                activity.startActivity(FileShowUtils.getTextFileIntent(path));
                            } else if (PDF.contains(type)) {
                                activity.startActivity(FileShowUtils.getPdfFileIntent(path));
                            } else if (ZIP.contains(type)) {
                                // archives are downloaded but not opened
                            } else if (IMAGE.contains(type)) {
                                activity.startActivity(FileShowUtils.getImageFileIntent(path));
                            } else if (AUDIO.contains(type)) {
                                activity.startActivity(FileShowUtils.getAudioFileIntent(path));
                            } else if (VIDEO.contains(type)) {
                                activity.startActivity(FileShowUtils.getVideoFileIntent(path));
                            } else {
                                ((BaseAppActivity)context).showCustomToast("暂时不支持此格式文件的预览");
                            }
                        } catch (Exception e) {
                            ((BaseAppActivity)context).showCustomToast("您的设备上没有可以打开此类文件的应用");
                        }
                    }

                    @Override
                    public void onDownloadError(String msg) {
                        ((BaseAppActivity)context).dismissLoadingDialog();
                        ((BaseAppActivity)context).showCustomToast( "未知错误");
                    }

                    @Override
                    public void onDownload404() {
                        ((BaseAppActivity)context).dismissLoadingDialog();
                        ((BaseAppActivity)context).showCustomToast( "未知错误");
                    }
                });
                // filename is the task's only argument; the listener is already set, since its
                // callbacks are how the downloaded path comes back.
                mDownloadAsyncTask.execute(filename);
            } else {
                return "未识别的格式";
            }
        }
        return "";
    }
}
