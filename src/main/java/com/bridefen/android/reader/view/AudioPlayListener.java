/*
 * Plays a book's audio clip on tap through the hosting Reader's MediaPlayer. Other playback is
 * halted first. The player is then reset and loaded with either a decrypted temp copy or the clip
 * under the book path.
 */
package com.bridefen.android.reader.view;

import android.content.Context;
import android.view.View;

import com.bridefen.android.model.StoragePaths;
import com.bridefen.android.crypto.FileDecryptor;
import com.bridefen.android.reader.mainfile.Reader;

import java.io.File;
import java.io.IOException;

final class AudioPlayListener implements View.OnClickListener {

	// --------------------------------------------FIELD_DECLARE-------------------------------------------------------------
	/** 内容 */
	private final String fileName;

	private final ReaderItem item;
	
	/** 上下文 */
	private final Context context;

	/** 层容器 */
	private ButtonLayoutItem panel;

	// ---------------------------------------------CONSTRUCTION_MEFHODS-----------------------------------------------------

	AudioPlayListener(ButtonLayoutItem panel, Context context, ReaderItem item, String fileName) {
		this.panel = panel;
		this.context = context;
		this.item = item;
		this.fileName = fileName;
	}

	// ------------------------------------------------PUBLIC_METHODS --------------------------------------------------------
	/*
	 * (non-Javadoc)
	 * 
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View v) {
		// Only a Reader hosts the player; from any other context a tap does nothing.
		if (context instanceof Reader){
			Reader reader = (Reader)context;
			// The player in Reader.mediaHolder is reached statically and only paused, so it keeps
			// its position; the Reader's own player is stopped because it is reset next anyway.
			if (Reader.mediaHolder.player.isPlaying()){
				Reader.mediaHolder.player.pause();
			}
			if (reader.player.isPlaying()){
				reader.player.stop();
			}
			// Reset returns the MediaPlayer to its idle state from any state (an ended clip, or an
			// error), which setDataSource requires.
			reader.player.reset();
			try {
				if (item.getEncryption() == 1){
					File cacheFile = new File(StoragePaths.tempDir + fileName);
					// The decrypted copy is made on the first tap and reused by later taps on the
					// same file name.
					if (!cacheFile.exists()){
						FileDecryptor.writeDecrypted(context, item.getLocationType(), item.getKey(), item.getBookPath() + fileName, StoragePaths.tempDir + fileName);
					}
					reader.player.setDataSource(StoragePaths.tempDir + fileName);
					// prepare blocks until the clip is ready; if any step throws, the exception is
					// printed and the player is not started.
					reader.player.prepare();
					reader.player.start();
				} else {
					reader.player.setDataSource(item.getBookPath() + fileName);
					reader.player.prepare();
					reader.player.start();
				}
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (IllegalStateException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
}
