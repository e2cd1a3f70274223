/*
 * Downloads a zip from a URL into a fixed folder under the app's external files directory, then
 * runs the unzip steps there and reports the outcome to a listener. StartDownloading sets the
 * paths and runs DowndZipFile, which streams the response to temp.zip behind a cancellable
 * progress dialog. On success it starts UnzipTask, which walks the entries, calls UnzipUtil and
 * deletes the zip. Both tasks share mProgressDialog, and each closes it before the next one opens.
 * The presence checks count files in the storage folder or its subfolders.
 */
package com.JaldaTix.SpeakArabicUrdu;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Environment;
import android.view.ContextThemeWrapper;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class ZipDownloader {
    private String mUrl;
    private Context mContext;
    private ProgressDialog mProgressDialog;
    private DowndZipFile downloadingTask;
    private String progressMsg;
    private OnCompleteZipDownloading ondownloadinglistener;
    private String zipFile_path, unziploaction_path;
    private UnzipTask upzipTask;
    private File storage_file;


    /**
     * Must be called before StartDownloading, because DowndZipFile shows this text in
     * onPreExecute; otherwise the dialog message is null.
     */
    public void setProgressDialogMsg(final String msg) {
        this.progressMsg = msg;
    }

    public void setOnCompleteDownloading(final OnCompleteZipDownloading listener) {
        this.ondownloadinglistener = listener;
    }

    public ZipDownloader(Context context) {
        this.mContext = context;

        // Every path below hangs off this folder, and a leading slash in the child name is still
        // joined under the parent.
        this.storage_file = new File(mContext.getExternalFilesDir(null), "/.LearnLangAud/Arb/");

    }

    public void StartDownloading(final String url, boolean isTrans) {
        this.mUrl = url;


        if (!isTrans) {
            this.unziploaction_path = this.storage_file + "/";
            this.zipFile_path = this.storage_file + "/temp.zip";
        } else {
            this.unziploaction_path = this.storage_file + "/";
            this.zipFile_path = this.storage_file + "/temp.zip";
            Toast.makeText(mContext, "doesn't enter to here", Toast.LENGTH_LONG).show();
        }
        // Removes every space in the whole path, including the external files part, so "/a
        // b/temp.zip" becomes "/ab/temp.zip". isSurahAudioPresent and isSurahTranPresent strip
        // spaces the same way.
        this.unziploaction_path = unziploaction_path.replaceAll(" ", "");
        this.zipFile_path = zipFile_path.replaceAll(" ", "");

        this.createdir(this.unziploaction_path);
        this.downloadingTask = new DowndZipFile();
        this.downloadingTask.execute();

    }

    private void unzipEntry(ZipFile zipfile, ZipEntry entry, String outputDir) throws IOException {

        // Directory entries only need their folder made, and this still goes through
        // resolveEntryFile so the folder cannot land outside outputDir.
        if (entry.isDirectory()) {
            createDir(resolveEntryFile(outputDir, entry.getName()));
            return;
        }

        File outputFile = resolveEntryFile(outputDir, entry.getName());
        if (!outputFile.getParentFile().exists()) {
            createDir(outputFile.getParentFile());
        }


        BufferedInputStream inputStream = new BufferedInputStream(zipfile.getInputStream(entry));
        BufferedOutputStream outputStream = new BufferedOutputStream(new FileOutputStream(outputFile));


        outputStream.flush();
        outputStream.close();
        inputStream.close();
    }

    /**
     * Resolves entryName against outputDir using canonical paths, so ".." parts are settled before
     * the check. With base /x/out, "a/b.txt" gives /x/out/a/b.txt and passes, while "../c.txt"
     * gives /x/c.txt and throws. Appending the separator stops a sibling such as /x/outer from
     * passing a plain prefix test.
     */
    private File resolveEntryFile(String outputDir, String entryName) throws IOException {
        File base = new File(outputDir).getCanonicalFile();
        File target = new File(base, entryName).getCanonicalFile();
        if (!target.equals(base) && !target.getPath().startsWith(base.getPath() + File.separator)) {
            throw new IOException("Entry is outside of the target dir: " + entryName);
        }
        return target;
    }

    /**
     * Unlike createdir, a failed mkdirs throws here, and UnzipTask's catch turns that into a false
     * result.
     */
    private void createDir(File dir) {
        if (dir.exists()) {
            return;
        }

        if (!dir.mkdirs()) {
            throw new RuntimeException("Can not create dir " + dir);
        }
    }

    private boolean isSdAvailable() {
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    private void createdir(final String dirpath) {
        File dir = new File(dirpath);
        if (!dir.exists()) {
            dir.mkdirs();

        }
    }


    private void deleteZipfile(final String zipfiledir) {
        File zipfile = new File(zipfiledir);
        if (zipfile.exists()) {
            zipfile.delete();
        }
    }


    private void showProgressDialog(String msg, boolean isCaneclEnable) {
        this.mProgressDialog = new ProgressDialog(new ContextThemeWrapper(this.mContext, android.R.style.Theme_Holo_Light_Dialog));

        this.mProgressDialog.setMessage(msg);
        this.mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        this.mProgressDialog.setCancelable(false);
        if (isCaneclEnable) {
            // Cancel requests cancellation with interrupt, closes the dialog and starts
            // MainActivity with the CALLED_FROM extra set to this class. AsyncTask then calls
            // onCancelled instead of onPostExecute, so the partial zip is deleted and the listener
            // is not called.
            this.mProgressDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "Cancel", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    downloadingTask.cancel(true);
                    dialog.cancel();
                    dialog.dismiss();
                    Intent intent = new Intent(mContext, MainActivity.class);
                    intent.putExtra("CALLED_FROM", ZipDownloader.class);
                    mContext.startActivity(intent);
                }
            });
        }
        this.mProgressDialog.show();
    }

    private void CancelProgressDialog() {
        if (this.mProgressDialog != null && this.mProgressDialog.isShowing()) {
            this.mProgressDialog.cancel();
            this.mProgressDialog.dismiss();
        }
    }

    public Boolean isSurahAudioPresent(int totalayath) {

        boolean isFound = false;

        String audioPath = storage_file + "";
        audioPath = audioPath.replaceAll(" ", "");
        File Directory = new File(audioPath);
        File[] totalFileslist = Directory.listFiles();

        // Counts every direct child of the storage folder, folders included, and needs an exact
        // match: with 10 children, 10 gives true but 9 or 11 gives false. A missing folder makes
        // listFiles return null, so the result is false.
        if (totalFileslist != null && totalFileslist.length == totalayath) {
            isFound = true;
        }

        return isFound;
    }

    public boolean isSurahTranPresent(int surahID, String qariname, int ayahno) {
        boolean isPresent = false;

        // Builds storage folder/TransData/surahID/qariname/ with every space removed, so a name
        // such as "ab c" is looked up as "abc".
        String tranpath = storage_file + "/TransData/" + surahID + "/" + qariname + "/";
        tranpath = tranpath.replaceAll(" ", "");
        File totalTranslationFiles = new File(tranpath);
        File[] totalTransFile = totalTranslationFiles.listFiles();

        if (totalTransFile != null && totalTransFile.length == ayahno) {
            isPresent = true;
        }

        return isPresent;
    }


    public boolean isFontPresent(final String surahName, int fontfile) {
        boolean isPresent = false;

        // Spaces are not stripped here.
        String fontpath = storage_file + "/Fontdata" + "/" + surahName + "/";

        File totalFontFileLocation = new File(fontpath);
        File[] fonts = totalFontFileLocation.listFiles();

        if (fonts != null && fonts.length == fontfile) {
            isPresent = true;
        }

        return isPresent;
    }

    private class UnzipTask extends AsyncTask<String, String, Boolean> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showProgressDialog("Verifying files . . .", false);

        }

        @Override
        protected Boolean doInBackground(String... params) {
            String filePath = params[0];
            String destinationPath = params[1];


            File archive = new File(filePath);
            try {
                ZipFile zipfile = new ZipFile(archive);
                // The entry count is the denominator, and an empty archive never enters the loop,
                // so there is no division by zero.
                int totalfilesize = zipfile.size();

                int totalunzip_filecompleted = 0;
                mProgressDialog.setMax(100);
                for (Enumeration<?> e = zipfile.entries(); e.hasMoreElements(); ) {
                    totalunzip_filecompleted++;
                    // Progress is published before each entry is handled, so it reaches 100 as the
                    // last entry starts; with 4 entries it shows 25, 50, 75 and 100.
                    publishProgress((totalunzip_filecompleted * 100) / totalfilesize + "");
                    ZipEntry entry = (ZipEntry) e.nextElement();
                    unzipEntry(zipfile, entry, destinationPath);
                }
                zipfile.close();
                // Runs after the loop on the same archive and destination, taking them from the
                // fields rather than from params.
                UnzipUtil ziputile = new UnzipUtil(zipFile_path, unziploaction_path);
                ziputile.unzip();
                deleteZipfile(filePath);

            } catch (Exception e) {
                return false;
            }

            return true;
        }

        @Override
        protected void onProgressUpdate(String... progress) {
            mProgressDialog.setProgress(Integer.parseInt(progress[0]));
        }

        @Override
        protected void onPostExecute(Boolean result) {
            CancelProgressDialog();
            if (ondownloadinglistener != null) {
                if (result)
                    ondownloadinglistener.onCompleteSuccessfuly();
                else
                    ondownloadinglistener.onError("Unziping Error!");

            }
        }
    }


    private class DowndZipFile extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showProgressDialog(progressMsg, true);
        }

        @Override
        protected void onProgressUpdate(String... progress) {
            mProgressDialog.setProgress(Integer.parseInt(progress[0]));
        }


        @Override
        protected void onCancelled() {
            deleteZipfile(zipFile_path);
            super.onCancelled();
        }


        @Override
        protected String doInBackground(String... params) {
            try {
                URL url = new URL(mUrl);
                URLConnection conexion = url.openConnection();
                conexion.connect();

                // This is -1 when the server sends no length; no percent is reported then.
                int lenghtOfFile = conexion.getContentLength();
                // The body is read through url.openStream, which opens its own connection; the
                // first connection only supplies the length.
                InputStream input = new BufferedInputStream(url.openStream());
                OutputStream output = new FileOutputStream(zipFile_path);

                // Reads in 1024-byte chunks, and total is a long so total * 100 cannot overflow on
                // large files; 512 KB of 2048 KB gives 25.
                byte data[] = new byte[1024];
                long total = 0;
                int count;

                while ((count = input.read(data)) != -1) {
                    total += count;
                    if (lenghtOfFile > 0)
                        publishProgress("" + (int) ((total * 100) / lenghtOfFile));
                    output.write(data, 0, count);
                }

                output.close();
                input.close();

                // onPostExecute matches this marker, ignoring case, to start unzipping, and treats
                // any other string as error text.
                return "done";
            } catch (Exception e) {
                return e.toString();
            }
        }


        @Override
        protected void onPostExecute(String result) {
            // Closes the download dialog first, because UnzipTask opens its own in onPreExecute
            // and replaces the shared field.
            CancelProgressDialog();
            if (result != null && result.equalsIgnoreCase("done")) {
                upzipTask = new UnzipTask();
                upzipTask.execute(zipFile_path, unziploaction_path);
            } else {
                if (ondownloadinglistener != null)
                    ondownloadinglistener.onError(result);
            }

        }
    }

    /**
     * Both callbacks run from onPostExecute on the main thread. onError receives either the
     * download exception text or the fixed unzip error message.
     */
    public interface OnCompleteZipDownloading {
        void onCompleteSuccessfuly();

        void onError(final String message);
    }

}
