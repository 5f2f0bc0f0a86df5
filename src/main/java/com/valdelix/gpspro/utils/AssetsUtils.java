/*
 * Copies bundled asset folders into app storage so other code can read them as plain files.
 * initVoiceFile runs on the caller's thread. It compares the voice asset tree with the files
 * directory through checkFileExists and calls copyAssetsFile only when something is missing.
 * initMusicFile does the same for the music folder in the external cache, but on a new background
 * thread, and copies the whole tree with the recursive copyAssets. getVoiceFilePath and
 * getMusicDir return the folders these routines fill, so readers and writers must agree on the
 * folder names.
 */
package com.valdelix.gpspro.utils;

import android.content.Context;

import com.valdelix.baselibrary.utils.LogUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class AssetsUtils {

    /**
     * Name of the target folder for music under the external cache; the asset-side calls in
     * initMusicFile spell "music" literally instead.
     */
    private static final String OUT_DIR = "music";


    public static void initVoiceFile(Context context) {

        File file = new File(context.getFilesDir(), "voice");//存放语音的目录

        LogUtils.i(checkFileExists(context, "voice", file));

        // Copies only when the voice folder is absent, empty, or lacks some asset entry; a
        // complete folder is left as it is.
        if (!checkFileExists(context, "voice", file)) {
            try {

                String[] list = context.getResources().getAssets().list("voice");
                // Each top-level entry under voice is treated as a folder, and its own entries are
                // copied as files into a same-named subdirectory. For example, voice/en/a.mp3
                // lands at files/voice/en/a.mp3.
                for (String name : list) {
                    copyAssetsFile(context, "voice/" + name, new File(file, name));
                }

            } catch (IOException e) {
                e.printStackTrace();
            }
        }

    }


    /**
     * Returns true only when the disk folder exists, is non-empty, and holds every asset entry
     * under path. Names with a dot count as files and are only checked for existence; names
     * without one count as folders and are checked recursively. An IOException yields false, so
     * the caller copies again.
     */
    private static boolean checkFileExists(Context context, String path, File file) {

        if (!file.exists()) {
            return false;
        } else {
            File[] files = file.listFiles();
            if (files == null || files.length == 0) {
                return false;
            }
        }
        boolean exists = true;
        try {

            String[] list = context.getResources().getAssets().list(path);

            for (String name : list
            ) {
                if (name.contains(".")) {
                    File output = new File(file, name);
                    if (!output.exists()) {
                        exists = false;
                        break;
                    }
                } else {
                    exists = checkFileExists(context, path + "/" + name, new File(file, name));
                    if (!exists) {
                        break;
                    }
                }
            }

        } catch (IOException e) {
            e.printStackTrace();
            exists = false;
        }
        return exists;
    }


    /**
     * assets文件拷贝方法
     *
     * @param context
     * @param assets  assets下的路径
     * @param outFile 存放到哪里
     */
    private static void copyAssetsFile(Context context, String assets, File outFile) {
        // Copies one level only: every entry listed under assets is opened as a file. A listing
        // failure returns before outFile is created.
        String[] list = null;
        try {
            list = context.getResources().getAssets().list(assets);
        } catch (IOException e) {
            return;
        }

        if (!outFile.exists()) {
            //创建文件夹
            outFile.mkdirs();
        }

        for (String name : list) {
            try {
                final File output = new File(outFile, name);
                // Existing files are deleted and rewritten, so a partial copy from an earlier run
                // is replaced in full.
                if (output.exists()) {
                    output.delete();
                }
                try (InputStream open = context.getAssets().open(assets + "/" + name);
                     FileOutputStream outputStream = new FileOutputStream(output)) {
                    byte[] b = new byte[1024];
                    int length = -1;
                    // read returns -1 at end of stream, which ends the loop; each chunk is at most
                    // 1024 bytes.
                    while ((length = open.read(b)) > 0) {
                        outputStream.write(b, 0, length);
                    }
                    outputStream.flush();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Returns at once, so callers cannot tell when the music files are ready; the elapsed time is
     * only logged.
     */
    public static void initMusicFile(final Context context) {
        new Thread() {
            @Override
            public void run() {
                super.run();
                long startTime = System.currentTimeMillis();

                File file = new File(context.getExternalCacheDir(), OUT_DIR);//存放音乐的目录
                // Only top-level names under music are compared with the disk. The first missing
                // one triggers a full recopy and stops the scan; deeper files are not checked.
                if (file.exists()) {

                    File[] files = file.listFiles();
                    if (files == null || files.length == 0) {
                        copyAssets(context, "music", file.getPath());
                    } else {
                        try {
                            String[] list = context.getResources().getAssets().list("music");
                            for (String name : list
                            ) {
                                File output = new File(file, name);
                                if (!output.exists()) {
                                    copyAssets(context, "music", file.getPath());
                                    break;
                                }
                            }

                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    copyAssets(context, "music", file.getPath());
                }

                LogUtils.print("写音乐文件耗时", System.currentTimeMillis() - startTime);
            }
        }.start();
    }

    /**
     * Path only; the folder may not exist until initMusicFile's thread has copied into it.
     */
    public static File getMusicDir(Context context) {
        return new File(context.getExternalCacheDir(), OUT_DIR);//存放音乐的目录
    }

    /**
     * Mirrors asset folder oldPath into newPath recursively, with an empty oldPath meaning the
     * asset root. A dotted name is copied as a file: "music" with "a.mp3" writes newPath/a.mp3. An
     * undotted name such as "pack" recurses with "music/pack" and newPath + "/pack/". An
     * IOException on one entry is printed and the loop moves on.
     */
    private static void copyAssets(Context context, String oldPath, String newPath) {
        String[] fileNames = null;
        try {
            fileNames = context.getResources().getAssets().list(oldPath);
        } catch (IOException e1) {
            return;
        }
        //非常重要，如果新建文件夹不存的话创建
        File file = new File(newPath);
        // The target is created even when the asset folder is empty, so an empty source still
        // leaves an empty directory.
        if (!file.exists()) {
            file.mkdirs();
        }
        if (fileNames.length != 0) {
            for (String fileName : fileNames) {
                try {
                    if (fileName.contains(".")) {
                        final File output = new File(file, fileName);
                        if (output.exists()) {
                            output.delete();
                        }
                        InputStream inputStream;
                        if (oldPath.length() != 0) {//oldPath == ""表示源为根目录
                            inputStream = context.getAssets().open(oldPath + "/" + fileName);
                        } else {
                            inputStream = context.getAssets().open(fileName);
                        }
                        // Adding the already opened stream to try-with-resources closes it
                        // together with the output, also when a write fails.
                        try (InputStream in = inputStream; OutputStream outputStream = new FileOutputStream(output)) {
                            byte buffer[] = new byte[1024];
                            int length;
                            while ((length = in.read(buffer)) > 0) {
                                outputStream.write(buffer, 0, length);
                            }
                        }
                    } else {
                        if (oldPath.length() == 0) {
                            copyAssets(context, fileName, newPath + "/" + fileName + "/");
                        } else {
                            copyAssets(context, oldPath + "/" + fileName, newPath + "/" + fileName + "/");
                        }
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public static String getVoiceFilePath(Context context) {
        return new File(context.getFilesDir(), "voice").getPath();
    }
}
