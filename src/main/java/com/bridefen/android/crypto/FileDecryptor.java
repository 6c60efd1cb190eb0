/*
 * Decrypts content read either from a file path (fileType 1) or from the app's assets (any other
 * fileType), always through BrideFenUtil.decrypt with the password's bytes as key. readDecrypted
 * decrypts the whole content and returns it as a UTF-8 string, or null if an I/O exception was
 * caught. writeDecrypted decrypts only the first 128 bytes, writes them to destPath, then copies
 * the rest of the source unchanged. Both methods log caught I/O exceptions under TAG instead of
 * throwing, and they close their streams in finally blocks.
 */
package com.bridefen.android.crypto;

import android.content.Context;
import android.util.Log;

import com.bridefen.android.util.BrideFenUtil;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Decrypts files from the file system or from assets with BrideFenUtil.decrypt, keyed by the
 * password's bytes.
 */
public final class FileDecryptor {

    /**
     * Log tag shared by every error message in both methods.
     */
    private static String TAG = "DecryptionFile";
    /**
     * Chunk size for copying the part after the 128-byte header in writeDecrypted.
     */
    private static int BUFFER_SIZE = 10240;

    /**
     * 获取文件的解密内容
     * @param context Context
     * @param fileType 文件类型：1为文件，其他为assets
     * @param password 加密密码
     * @param filePath 文件绝对路径或assets文件的相对路径
     * @return
     */
    public static String readDecrypted(
            final Context context,
            final int fileType,
            final String password, final String filePath) {

        String result = null;
        if (fileType == 1) {
            FileInputStream fios = null;

            try {
                fios = new FileInputStream(filePath);

                // The buffer is sized from available() and filled by a single read(), so only that
                // many bytes are decrypted and decoded.
                int available = fios.available();

                byte[] contents = new byte[available];
                fios.read(contents);

                // The key is the password encoded in the platform default charset, and its length
                // is passed with it.
                byte[] key = password.getBytes();
                // The same array is passed as source and destination, so contents holds the
                // decrypted bytes after the call.
                BrideFenUtil.decrypt(contents, contents, available, key, key.length);
                // If an exception is thrown before this point, result keeps its initial null, and
                // that is what the caller gets.
                result = new String(contents, 0, available, "utf8");

            } catch (FileNotFoundException e) {
                Log.e(TAG, e.getLocalizedMessage());
            } catch (IOException e) {
                Log.e(TAG, e.getLocalizedMessage());
            } finally {
                // A failure while closing is swallowed, so the method still returns whatever
                // result it reached.
                if (fios != null) {
                    try {
                        fios.close();
                    } catch (Throwable t) {
                    }
                }
            }

        } else {
            InputStream ips = null;
            try {
                // Same steps as the file branch, but the stream comes from the AssetManager, so
                // filePath is looked up inside the assets.
                ips = context.getAssets().open(filePath);

                int available = ips.available();

                byte[] contents = new byte[available];
                ips.read(contents);

                byte[] key = password.getBytes();
                BrideFenUtil.decrypt(contents, contents, available, key, key.length);
                result = new String(contents, 0, available, "utf8");

            } catch (FileNotFoundException e) {
                Log.e(TAG, e.getLocalizedMessage());
            } catch (IOException e) {
                Log.e(TAG, e.getLocalizedMessage());
            } finally {
                if (ips != null) {
                    try {
                        ips.close();
                    } catch (Throwable t) {
                    }
                }
            }
        }
        return result;
    }

    /**
     * 拷贝解密写入文件
     * @param context Context
     * @param fileType 文件类型：1为文件，其他为assets
     * @param password 加密密码
     * @param sourcePath 原文件路径
     * @param destPath 目标文件路径
     */
    public static void writeDecrypted(
            final Context context,
            final int fileType,
            final String password,
            final String sourcePath, final String destPath) {
        if (fileType == 1) {
            FileInputStream fileInputStream = null;
            FileOutputStream outputStream = null;
            try {
                fileInputStream = new FileInputStream(sourcePath);

                int available = fileInputStream.available();
                // Sources that report fewer than 128 bytes return before destPath is opened, so no
                // destination file is created.
                if (available < 128) {
                    return;
                }
                // Only this leading block is decrypted. For example, a 1000-byte source gives 128
                // decrypted bytes followed by 872 bytes copied as they are.
                int headerSize = 128;

                byte[] header = new byte[headerSize];
                fileInputStream.read(header);

                byte[] key = password.getBytes();
                // The header is decrypted in place before it is written, so the destination starts
                // with plain bytes.
                BrideFenUtil.decrypt(header, header, headerSize, key, key.length);

                outputStream = new FileOutputStream(destPath);
                outputStream.write(header, 0, headerSize);

                byte[] temp = new byte[BUFFER_SIZE];
                int read = 0;
                // read() returns -1 at the end of the stream, which stops the loop. Each pass
                // copies at most BUFFER_SIZE bytes.
                while ((read = fileInputStream.read(temp)) > 0) {
                    outputStream.write(temp, 0, read);
                }
                outputStream.flush();
                // The streams are closed here and again in finally. The second close is wrapped in
                // a catch, so it cannot throw.
                outputStream.close();
                fileInputStream.close();

            } catch (FileNotFoundException e) {
                Log.e(TAG, e.getLocalizedMessage());
            } catch (IOException e) {
                Log.e(TAG, e.getLocalizedMessage());
            } finally {
                if (outputStream != null) {
                    try {
                        outputStream.close();
                    } catch (Throwable t) {
                    }
                }
                if (fileInputStream != null) {
                    try {
                        fileInputStream.close();
                    } catch (Throwable t) {
                    }
                }
            }

        } else {
            // Mirrors the file branch with an asset source and leaves all closing to the finally
            // block.
            OutputStream outputStream = null;
            InputStream inputStream = null;
            try {
                inputStream = context.getAssets().open(sourcePath);

                int available = inputStream.available();
                if (available < 128) {
                    return;
                }

                int headerSize = 128;

                byte[] header = new byte[headerSize];
                inputStream.read(header);

                byte[] key = password.getBytes();
                BrideFenUtil.decrypt(header, header, headerSize, key, key.length);

                // The destination is always a filesystem path, even when the source is an asset.
                outputStream = new FileOutputStream(destPath);
                outputStream.write(header, 0, headerSize);

                byte[] temp = new byte[BUFFER_SIZE];
                int read = 0;
                while ((read = inputStream.read(temp)) > 0) {
                    outputStream.write(temp, 0, read);
                }
                outputStream.flush();

            } catch (FileNotFoundException e) {
                Log.e(TAG, e.getLocalizedMessage());
            } catch (IOException e) {
                Log.e(TAG, e.getLocalizedMessage());
            } finally {
                if (outputStream != null) {
                    try {
                        outputStream.close();
                    } catch (Throwable t) {
                    }
                }
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (Throwable t) {
                    }
                }
            }
        }
    }
}
