/*
 * Reloads the book on the UI thread, takes the first spine item as the current page and, when that
 * page carries audio, prepares background playback before showing the page layout. Audio goes
 * through playAsset unless storageMode is 1. In mode 1 it plays from a decrypted copy in the
 * temporary directory for book type 1, or straight from the book path otherwise. On page index 0
 * playback starts and autoPlay is set. On later pages the track is loaded and paused at once, and
 * autoPlay is cleared, but only if nothing is already playing.
 */
package com.bridefen.android.reader.mainfile;

import android.content.res.AssetFileDescriptor;

import com.bridefen.android.model.StoragePaths;
import com.bridefen.android.crypto.FileDecryptor;

import java.io.File;
import java.io.IOException;

final class PageUpdateTask implements Runnable {
	private PageRefreshTimerTask owner;

	PageUpdateTask(PageRefreshTimerTask owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		Reader.loadBook(this.owner.reader);
		// Clamps an index that is out of range. For example, pageIndex 12 with pageCount 10
		// becomes 9, and with pageCount 0 it becomes -1.
		if (this.owner.reader.pageIndex >= this.owner.reader.pageCount) {
			this.owner.reader.pageIndex = this.owner.reader.pageCount - 1;
		}
		// The current page is always the first spine entry, whatever pageIndex holds.
		this.owner.reader.currentPage = this.owner.reader.bookManager
				.findItem(this.owner.reader, (String) this.owner.reader.bookStructure
						.getSpine().getItems().get(0));
		// Only pages with media set audioFile and the loop mode passed to the player.
		if (this.owner.reader.currentPage.getAudio() != null) {
			this.owner.reader.audioFile = this.owner.reader.currentPage.getAudio()
					.getSource();
			this.owner.reader.audioLoopMode = this.owner.reader.currentPage.getAudio()
					.getRepeat();
			// afd stays null unless storageMode is 0 and the asset opens; a failure to open it is
			// only logged.
			AssetFileDescriptor afd = null;
			if (Reader.storageMode == 0) {
				try {
					afd = this.owner.reader.context.getAssets().openFd(
							this.owner.reader.audioFile);
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (this.owner.reader.pageIndex != 0) {
				// If sound is already playing on a later page, it is left alone and no new track
				// is loaded.
				if (!Reader.mediaHolder.player.isPlaying()) {
					if (Reader.storageMode != 1) {
						Reader.mediaHolder.playAsset(afd,
								this.owner.reader.audioLoopMode);
						// Loading and then pausing leaves the track ready but silent. autoPlay
						// false keeps the back handler from resuming it.
						Reader.mediaHolder.player.pause();
						Reader.autoPlay = false;
					} else if (this.owner.reader.bookType == 1) {
						// The decrypted file is written once under the temporary directory and
						// reused on later visits while it still exists.
						File decodedFile = new File(StoragePaths.tempDir
								+ this.owner.reader.audioFile);
						if (!decodedFile.exists()) {
							FileDecryptor.writeDecrypted(this.owner.reader,
									this.owner.reader.bookManager.getLocationType(),
									this.owner.reader.bookKey,
									this.owner.reader.bookPath
											+ this.owner.reader.audioFile,
									StoragePaths.tempDir
											+ this.owner.reader.audioFile);
						}
						Reader.mediaHolder.playFile(StoragePaths.tempDir,
								this.owner.reader.audioFile,
								this.owner.reader.audioLoopMode);
						Reader.mediaHolder.player.pause();
						Reader.autoPlay = false;
					} else {
						Reader.mediaHolder.playFile(
								this.owner.reader.bookPath,
								this.owner.reader.audioFile,
								this.owner.reader.audioLoopMode);
						Reader.mediaHolder.player.pause();
						Reader.autoPlay = false;
					}
				}
			} else if (Reader.storageMode != 1) {
				// On the first page the track starts right away, and autoPlay true lets the back
				// handler restart it later if it was paused.
				Reader.mediaHolder.playAsset(afd,
						this.owner.reader.audioLoopMode);
				Reader.autoPlay = true;
			} else if (this.owner.reader.bookType == 1) {
				if (!new File(StoragePaths.tempDir
						+ this.owner.reader.audioFile).exists()) {
					FileDecryptor.writeDecrypted(this.owner.reader,
							this.owner.reader.bookManager.getLocationType(),
							this.owner.reader.bookKey,
							this.owner.reader.bookPath
									+ this.owner.reader.audioFile,
							StoragePaths.tempDir + this.owner.reader.audioFile);
				}
				Reader.mediaHolder.playFile(StoragePaths.tempDir,
						this.owner.reader.audioFile,
						this.owner.reader.audioLoopMode);
				Reader.autoPlay = true;
			} else {
				Reader.mediaHolder.playFile(this.owner.reader.bookPath,
						this.owner.reader.audioFile,
						this.owner.reader.audioLoopMode);
				Reader.autoPlay = true;
			}
			// The player keeps its own copy of the descriptor, so the asset's is closed here.
			if (afd != null) {
				try {
					afd.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		// The layout is built for pageIndex, not for the spine item chosen above, and it replaces
		// the whole content view.
		this.owner.reader.currentLayout = this.owner.reader
				.loadPageLayout(this.owner.reader.pageIndex);
		this.owner.reader.setContentView(this.owner.reader.currentLayout);
		if (this.owner.reader.pageIndex != this.owner.reader.pageCount) {
			this.owner.reader.showHotspots();
		}
	}
}
