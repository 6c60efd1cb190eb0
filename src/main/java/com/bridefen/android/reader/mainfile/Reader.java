/*
 * Shows a paged, optionally encrypted book full screen and turns its pages by fling, D-pad and
 * jump calls. loadBook parses content.opf into a two-level tree of Node pages, removes hidden-type
 * pages from the spine, and derives the page scale and margins that ReaderItem then carries to
 * every layout builder. Spine turns go by pageIndex through loadPageLayout, while chapter moves
 * and named jumps go through loadPage. Both paths end in buildPageLayout, which also switches the
 * static shared audio track. The volatile turning flag is raised while a page is built so onFling
 * ignores new flings until it is lowered.
 */
package com.bridefen.android.reader.mainfile;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.AbsoluteLayout;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;
import android.widget.VideoView;

import com.bridefen.android.model.BaseEntity;
import com.bridefen.android.model.StoragePaths;
import com.bridefen.android.reader.model.Book;
import com.bridefen.android.reader.model.Node;
import com.bridefen.android.reader.model.PageInfo;
import com.bridefen.android.reader.model.Link;
import com.bridefen.android.reader.parser.BookParser;
import com.bridefen.android.reader.view.ImageLayoutItem;
import com.bridefen.android.reader.view.LayoutItem;
import com.bridefen.android.reader.view.ReaderItem;
import com.bridefen.android.reader.view.TextHolder;
import com.bridefen.android.screen.phone.zgjjzk.R;
import com.bridefen.android.crypto.FileDecryptor;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;

/**
 * Acts as both the GestureDetector listener and the touch listener of every page layout, so
 * touches on a page reach onFling through onTouch.
 */
public class Reader extends Activity implements GestureDetector.OnGestureListener, View.OnTouchListener {
	/**
	 * Minimum fling speeds; GestureDetector reports velocities in pixels per second.
	 */
	private final float flingMinX = 80f;
	private final float flingMinY = 80f;
	/**
	 * Index into the spine's item list; a value equal to pageCount selects the closing page that
	 * loadPageLayout builds instead of a spine item.
	 */
	int pageIndex = 0;
	public AbsoluteLayout currentLayout;
	public String currentPageId;
	public Book bookStructure = new Book();
	public Node currentPage = new Node();
	ReaderItem bookManager;
	/**
	 * The detector reports back to this activity, whose onFling does the page turning.
	 */
	private GestureDetector gestureDetector = new GestureDetector(this);
	public List hotspotButtons;
	public String bookKey;
	public String bookPath;
	int pageCount = 0;
	/**
	 * Delay in milliseconds before ReaderLoadTask runs on a freshly built page layout.
	 */
	private static int flipDelayMs;
	int screenWidth = 0;
	int screenHeight = 0;
	public static String tempDir = "";
	/**
	 * Value 1 makes audio play from a decrypted copy under StoragePaths.tempDir, and makes every
	 * turn delete both temp directories first.
	 */
	public int bookType = ReaderSettings.encryption;
	/**
	 * 0 reads content.opf from assets and 1 reads it from bookPath; any other value makes loadBook
	 * show an error dialog. In buildPageLayout, 1 plays audio from files and anything else plays
	 * it from assets.
	 */
	public static int storageMode = 1;
	private static int backgroundMode = 0;
	/**
	 * Pixel margins that centre the scaled page on screen; loadBook recomputes them for the two
	 * known layout labels.
	 */
	static int offsetX = 0;
	static int offsetY = 0;
	/**
	 * Unscaled page size, taken from the first spine page's viewport and overridden by the
	 * book-level image when one is present.
	 */
	public static int pageWidth = 0;
	public static int pageHeight = 0;
	float scaleX, scaleY;
	int audioLoopMode;
	static float scale = 0;
	private static float defaultScale = 1.0f;
	/**
	 * Static, so one audio track is shared by every Reader and can keep playing across page turns.
	 */
	public static AudioPlayer mediaHolder = new AudioPlayer();
	/**
	 * When false, a page's audio is loaded but left paused.
	 */
	static  boolean autoPlay = true;
	/**
	 * Separate from the shared track: each turn stops and resets it if it is playing, and onPause
	 * and onResume pause and restart it.
	 */
	public MediaPlayer player = new MediaPlayer();
	public static String fromSource = null;
	String audioFile = null;
	private int positionSnapshot = 0;
	private int unusedFlag = 1;
	Context context = this;
	/**
	 * Volatile so a value written by one thread is read as-is by onFling on the UI thread.
	 */
	private volatile boolean turning = false;
	/**
	 * Start of the 500 ms window in which further flings are ignored.
	 */
	private long lastFlingTime = System.currentTimeMillis();
	/**
	 * Videos added by registerVideo; onPause pauses them and onResume starts them again.
	 */
	private List videoViews = null;
	/** Set when onPause paused the page's player, so onResume starts it again. */
	private boolean playerPaused = false;
	List pageSwitchers = null;
	/**
	 * Source of the first spine page's audio; a page without audio keeps the shared track playing
	 * only while the track is this one.
	 */
	String firstPageAudio = null;
	/**
	 * Names of the pages left behind while moving through hidden-type pages; any load of a
	 * non-hidden page sets it back to null.
	 */
	public List pageHistory = null;
	/**
	 * One-shot flag: the next loadPage leaves the current page out of pageHistory and then clears
	 * the flag.
	 */
	boolean skipHistory = false;
	DisplayMetrics displayMetrics = new DisplayMetrics();
	
	static {
		// Copies the ReaderSettings defaults once, when the class is initialised; loadBook later
		// overwrites scale and offsets for the two known layout labels.
		backgroundMode = ReaderSettings.backgroundMode;
		offsetX = ReaderSettings.offsetX;
		offsetY = ReaderSettings.offsetY;
		scale = ReaderSettings.scale;
		defaultScale = ReaderSettings.scale;
		
		flipDelayMs = 400;
	}
	
	public Reader() {
		hotspotButtons = new ArrayList();
	}
	
	/**
	 * Builds one page from a node: margin borders when backgroundMode is 1, then the viewport
	 * image or a white page-sized fill, then the page's audio. It reads left, top, width, height
	 * and scale from bookManager, so loadBook must have run first.
	 */
	private AbsoluteLayout buildPageLayout(Node node) {
		AbsoluteLayout layout = new AbsoluteLayout(this);
		TextHolder textHolder = new TextHolder();
		textHolder.setValue(currentPageId);
		ImageView topBorder;
		ImageView bottomBorder;
		AbsoluteLayout.LayoutParams topParams;
		AbsoluteLayout.LayoutParams bottomParams;
		// Top and bottom strips appear only when the page has a vertical margin; left and right
		// strips appear only when it has a horizontal margin.
		if(backgroundMode == 1) {
			if(bookManager.getTop() > 0) {
				topBorder = new ImageView(this);
				bottomBorder = new ImageView(this);
				topBorder.setBackgroundDrawable(getResources().getDrawable(R.drawable.top));
				bottomBorder.setBackgroundDrawable(getResources().getDrawable(R.drawable.top));
				// Strip width covers both side margins plus the scaled page, e.g. left 20, width
				// 600, scale 1.5 gives 40 + 900 = 940 px. The bottom strip sits at offsetY plus
				// scaled height, e.g. 50 + 800 * 1.5 = 1250.
				topParams = new AbsoluteLayout.LayoutParams(
						bookManager.getLeft() * 2 + (int) (bookManager.getWidth() * bookManager.getScale()),
						offsetY, 0, 0);
				bottomParams = new AbsoluteLayout.LayoutParams(
						bookManager.getLeft() * 2 + (int) (bookManager.getWidth() * bookManager.getScale()),
						offsetY, 0, offsetY + (int) (bookManager.getHeight() * bookManager.getScale()));
				layout.addView(topBorder, topParams);
				layout.addView(bottomBorder, bottomParams);
			}
			if(bookManager.getLeft() > 0) {
				ImageView leftEdge = new ImageView(this);
				ImageView rightEdge = new ImageView(this);
				leftEdge.setBackgroundDrawable(getResources().getDrawable(R.drawable.read_l));
				rightEdge.setBackgroundDrawable(getResources().getDrawable(R.drawable.read_r));
				// Side strips are one margin wide and as tall as the scaled page; the right strip
				// starts at left + scaled width, e.g. 20 + 900 = 920.
				AbsoluteLayout.LayoutParams leftParams = new AbsoluteLayout.LayoutParams(
						bookManager.getLeft(), (int) (bookManager.getHeight() * bookManager.getScale()),
						0, bookManager.getTop());
				AbsoluteLayout.LayoutParams rightParams = new AbsoluteLayout.LayoutParams(
						bookManager.getLeft(), (int) (bookManager.getHeight() * bookManager.getScale()),
						bookManager.getLeft() + (int) (bookManager.getWidth() * bookManager.getScale()),
						bookManager.getTop());
				layout.addView(leftEdge, leftParams);
				layout.addView(rightEdge, rightParams);
			}
		}
		if(node.getViewport() != null) {
			new ImageLayoutItem(node.getViewport()).addToLayout(this, layout, bookManager, textHolder);
		} else {
			ImageView whiteBackground = new ImageView(this);
			AbsoluteLayout.LayoutParams bgParams = LayoutItem.createParams(
					bookManager, 0, 0, bookManager.getWidth(), bookManager.getHeight());
			whiteBackground.setBackgroundColor(Color.WHITE);
			layout.addView(whiteBackground, bgParams);
		}
		// Hands the node's name to ReaderLoadTask after flipDelayMs, by which time the caller has
		// returned the layout and shown it.
		layout.postDelayed(new ReaderLoadTask(this, node.getName()), flipDelayMs);
		// A page with an anchor has its own audio track. A page without one keeps the current
		// track only while it matches firstPageAudio, the first page's audio. Any other track is
		// stopped.
		if(node.getAudio() != null) {
			String audioFile = node.getAudio().getSource();
			int loopMode = node.getAudio().getRepeat();
			// Remembers the old track's playback position before reset discards it.
			positionSnapshot = mediaHolder.player.getCurrentPosition();
			if(autoPlay) {
				// The player is reset before each new source is set on it.
				mediaHolder.player.reset();
				if(storageMode == 1) {
					if(bookType == 1) {
						// Decrypts from the book folder only when no decrypted copy exists yet at
						// the temp path; playback then reads that copy.
						if(!new File(StoragePaths.tempDir + audioFile).exists()) {
							FileDecryptor.writeDecrypted(this,
									bookManager.getEncryption(), bookKey,
									bookPath + audioFile,
									StoragePaths.tempDir + audioFile);
						}
						mediaHolder.playFile(StoragePaths.tempDir, audioFile, loopMode);
					} else {
						mediaHolder.playFile(bookPath, audioFile, loopMode);
					}
				} else {
					// openAssetFd returns null when the asset cannot be opened.
					mediaHolder.playAsset(this.openAssetFd(audioFile), loopMode);
				}
			} else {
				mediaHolder.player.reset();
				if(storageMode == 1) {
					if(bookType == 1) {
						if(!new File(StoragePaths.tempDir + audioFile).exists()) {
							FileDecryptor.writeDecrypted(this,
									bookManager.getEncryption(), bookKey,
									bookPath + audioFile,
									StoragePaths.tempDir + audioFile);
						}
						mediaHolder.playFilePaused(StoragePaths.tempDir, audioFile, loopMode);
					} else {
						mediaHolder.playFilePaused(bookPath, audioFile, loopMode);
					}
				} else {
					mediaHolder.playAsset(this.openAssetFd(audioFile), loopMode);
					// Assets have no paused variant here, so the track is started and then paused
					// at once.
					mediaHolder.player.pause();
				}
			}
		} else if(mediaHolder.getCurrentSource() == null
				|| firstPageAudio == null
				|| !firstPageAudio.equals(mediaHolder.getCurrentSource())) {
			mediaHolder.stop();
		}
		return layout;
	}
	
	/**
	 * Makes the next loadPage call leave the current page out of pageHistory; loadPage clears
	 * skipHistory again.
	 */
	static void markSkipHistory(Reader reader, boolean skip) {
		reader.skipHistory = true;
	}
	
	/**
	 * Loads a page by name rather than by spine index and leaves pageIndex unchanged. It returns
	 * null, with currentPage null, when findItem knows no node of that name.
	 */
	private AbsoluteLayout loadPage(String pageName) {
		if(currentPage != null) {
			if(pageHistory == null) {
				pageHistory = new ArrayList();
			}
			// Pushes the page being left, unless a caller set skipHistory through markSkipHistory.
			if(!skipHistory) {
				pageHistory.add(currentPage.getName());
			}
		}
		skipHistory = false;
		currentPage = bookManager.findItem(this, pageName);
		if(currentPage == null) {
			return null;
		}
		currentPageId = pageName;
		AbsoluteLayout layout = buildPageLayout(currentPage);
		layout.setFocusable(true);
		layout.setOnTouchListener(this);
		layout.setLongClickable(true);
		gestureDetector.setIsLongpressEnabled(true);
		// A hidden-type page gets PreviousPageListener as its click listener. Any other page drops
		// the history, so the history only ever spans a run of consecutive hidden pages.
		if("Application/x-BrideFen-Hidden".equalsIgnoreCase(currentPage.getMediaType())) {
			layout.setOnClickListener(new PreviousPageListener(this));
		} else {
			pageHistory = null;
		}
		turning = false;
		return layout;
	}
	
	/**
	 * Returns null, after printing the stack trace, when the asset cannot be opened.
	 */
	private AssetFileDescriptor openAssetFd(String assetName) {
		AssetFileDescriptor fd = null;
		AssetManager assetManager = context.getAssets();
		try {
			fd = assetManager.openFd(assetName);
		} catch(IOException e) {
			e.printStackTrace();
		}
		return fd;
	}
	
	// Reads the book's content.opf, builds the page tree and computes the page scale and offsets.
	static void loadBook(Reader reader) {
		// Reads the same extras as onCreate. FROM is taken only once per process because
		// fromSource is static, and a missing or empty bookPath falls back to the hidden shelf
		// folder named by NAME.
		Bundle intentData = reader.getIntent().getExtras();
		if(fromSource == null) {
			fromSource = intentData.getString("FROM");
		}
		reader.bookKey = intentData.getString("key");
		reader.bookPath = intentData.getString("bookPath");
		if(reader.bookPath == null || "".equals(reader.bookPath)) {
			reader.bookPath = StoragePaths.hiddenShelfDir + intentData.getString("NAME") + "/";
		}
		// Bundle.getInt yields 0 when the "next" extra is absent, so reading then starts at the
		// first spine page.
		reader.pageIndex = intentData.getInt("next");
		BookParser parser = new BookParser();
		if(storageMode == 0) {
			InputStream stream = null;
			try {
				stream = AssetUtil.openStream("content.opf", reader);
				reader.bookStructure = parser.parseOpf(stream);
			} finally {
				if(stream != null) {
					try {
						stream.close();
					} catch(IOException e) {
						e.printStackTrace();
					}
				}
			}
		} else if(storageMode == 1) {
			reader.bookStructure = parser.parseOpf(new File(reader.bookPath + "content.opf"));
		} else {
			new AlertDialog.Builder(reader)
				.setTitle("Alert Message")
				.setMessage(R.string.file_notExist)
				.setPositiveButton(R.string.certain, new SimpleExitDialogListener(reader))
				.show();
		}
		// An existing ReaderItem is reused; each of its settings is overwritten below.
		if(reader.bookManager == null) {
			reader.bookManager = new ReaderItem();
		}
		reader.bookManager.setKey(reader.bookKey);
		reader.bookManager.setEncryption(reader.bookType);
		reader.bookManager.resetState(0);
		reader.bookManager.setLocationType(storageMode);
		reader.bookManager.setBookPath(reader.bookPath);
		reader.bookManager.setBook(reader.bookStructure);
		// Each manifest link becomes a top-level node and each of its children becomes a child
		// node with its parent set. Hidden-type entries are removed from the spine, so index-based
		// turning skips them, but they stay in the tree where lookups by name can still reach
		// them.
		List items = new ArrayList();
		for(int index = 0; index < reader.bookStructure.getManifest().getLinks().size(); index++) {
			Link entry = (Link) reader.bookStructure.getManifest().getLinks().get(index);
			Node node = new Node();
			node.setLevel(0);
			node.setTitle(entry.getTitle());
			node.setHref(entry.getHref());
			node.setMediaType(entry.getMediaType());
			node.setName(entry.getId());
			node.setFirstPage(entry.isFirstPage());
			node.setThumbnail(entry.getThumbnail());
			if("Application/x-BrideFen-Hidden".equals(node.getMediaType())) {
				reader.bookStructure.getSpine().getItems().remove(node.getName());
			}
			if(entry.getChildren() != null && entry.getChildren().size() > 0) {
				for(int childIndex = 0; childIndex < entry.getChildren().size(); childIndex++) {
					Link childEntry = (Link) entry.getChildren().get(childIndex);
					Node child = new Node();
					child.setLevel(0);
					child.setTitle(childEntry.getTitle());
					child.setHref(childEntry.getHref());
					child.setMediaType(childEntry.getMediaType());
					child.setName(childEntry.getId());
					child.setFirstPage(childEntry.isFirstPage());
					child.setThumbnail(childEntry.getThumbnail());
					child.markLoaded(true);
					child.setParent(node);
					if("Application/x-BrideFen-Hidden".equals(child.getMediaType())) {
						reader.bookStructure.getSpine().getItems().remove(child.getName());
					}
					node.addChild(child);
				}
			}
			items.add(node);
		}
		reader.bookManager.setSpine(reader.bookStructure.getSpine());
		reader.bookManager.setItems(items);
		// Counted after hidden pages were removed, so pageCount is the number of turnable spine
		// pages.
		reader.pageCount = reader.bookStructure.getSpine().getItems().size();
		// The first spine page fixes page size and orientation, e.g. a 1024x768 viewport gives
		// layoutMode 0 (landscape). An empty spine makes get(0) throw.
		Node firstPage = reader.bookManager.findItem(reader, (String) reader.bookManager.getSpine().getItems().get(0));
		if(firstPage != null && firstPage.getViewport() != null) {
			pageWidth = firstPage.getViewport().getWidth();
			pageHeight = firstPage.getViewport().getHeight();
			if(pageWidth > pageHeight) {
				ReaderSettings.layoutMode = 0;
			} else {
				ReaderSettings.layoutMode = 1;
			}
		}
		if(firstPage != null && firstPage.getAudio() != null) {
			reader.firstPageAudio = firstPage.getAudio().getSource();
		}
		// A book-level image takes precedence; orientation "horizontal" in any letter case means
		// landscape, and any other value means portrait.
		if(reader.bookStructure.getImage() != null) {
			pageWidth = reader.bookStructure.getImage().getWidth();
			pageHeight = reader.bookStructure.getImage().getHeight();
			if("horizontal".equalsIgnoreCase(reader.bookStructure.getImage().getOrientation())) {
				ReaderSettings.layoutMode = 0;
			} else {
				ReaderSettings.layoutMode = 1;
			}
		}
		switch(ReaderSettings.layoutMode) {
			case 0:
				reader.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
				break;
			case 1:
				reader.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
				break;
			default:
				break;
		}
		reader.getWindowManager().getDefaultDisplay().getMetrics(reader.displayMetrics);
		reader.screenWidth = reader.displayMetrics.widthPixels;
		reader.screenHeight = reader.displayMetrics.heightPixels
				- reader.getWindow().findViewById(android.R.id.content).getTop();
		int contentHeight = reader.getWindow().findViewById(android.R.id.content).getBottom()
				- reader.getWindow().findViewById(android.R.id.content).getTop();
		int contentWidth = reader.getWindow().findViewById(android.R.id.content).getRight()
				- reader.getWindow().findViewById(android.R.id.content).getLeft();
		// Subtracts the larger of the short-side and long-side losses, so the result holds even if
		// the content view was measured in the other orientation. E.g. a 800x1280 display with
		// 800x1205 content loses 0 and 75, giving 1205 whichever way the content is reported.
		reader.screenHeight = reader.displayMetrics.heightPixels - Math.max(
				Math.min(reader.displayMetrics.widthPixels, reader.displayMetrics.heightPixels)
						- Math.min(contentHeight, contentWidth),
				Math.max(reader.displayMetrics.widthPixels, reader.displayMetrics.heightPixels)
						- Math.max(contentHeight, contentWidth));
		// Ratios of usable screen to unscaled page; the smaller one fits the page entirely on
		// screen.
		reader.scaleX = (float) reader.screenWidth / pageWidth;
		reader.scaleY = (float) reader.screenHeight / pageHeight;
		// layout2 fits and centres the page, e.g. screen 1280x752 and page 1024x768 give ratios
		// 1.25 and 0.979. With scale 0.979, offsetX = (1280 - 1002.7) / 2 = 138 and offsetY = 0.
		if(ConfigActivity.layoutLabel.equals(reader.getString(R.string.layout2))) {
			scale = reader.scaleX > reader.scaleY ? reader.scaleY : reader.scaleX;
			offsetX = reader.screenWidth > pageWidth * scale ? (int) ((reader.screenWidth - pageWidth * scale) / 2.0F) : 0;
			offsetY = reader.screenHeight > pageHeight * scale ? (int) ((reader.screenHeight - pageHeight * scale) / 2.0F) : 0;
		} else if(ConfigActivity.layoutLabel.equals(reader.getString(R.string.layout1))) {
			scale = Math.min(reader.scaleX > reader.scaleY ? reader.scaleY : reader.scaleX, 1.0F);
			offsetX = reader.screenWidth > pageWidth * scale ? (int) ((reader.screenWidth - pageWidth * scale) / 2.0F) : 0;
			offsetY = reader.screenHeight > pageHeight * scale ? (int) ((reader.screenHeight - pageHeight * scale) / 2.0F) : 0;
		}
		// ReaderItem carries the geometry that buildPageLayout, showHotspots and onFling read.
		reader.bookManager.setLeft(offsetX);
		reader.bookManager.setTop(offsetY);
		reader.bookManager.setWidth(pageWidth);
		reader.bookManager.setHeight(pageHeight);
		reader.bookManager.setScale(scale);
	}
	
	/**
	 * Turns back one spine page; at index 0 it shows a toast instead.
	 */
	private void previousPage() {
		turning = true;
		if(bookType == 1) {
			BaseEntity baseEntity = new BaseEntity();
			baseEntity.deleteFile(new File(tempDir));
			baseEntity.deleteFile(new File(StoragePaths.tempDir));
		}
		if(pageIndex <= 0) {
			Toast toast = Toast.makeText(this, getString(R.string.toast1), Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER, toast.getXOffset() / 2, toast.getYOffset() / 2);
			toast.show();
		} else {
			// Resumes the shared track first; buildPageLayout may then replace it with the new
			// page's own audio.
			if(autoPlay && !mediaHolder.player.isPlaying()) {
				mediaHolder.player.start();
			}
			if(player.isPlaying()) {
				player.stop();
				player.reset();
			}
			pageIndex--;
			currentLayout = loadPageLayout(pageIndex);
			animatePageIn();
			setContentView(currentLayout);
		}
		turning = false;
	}
	
	/**
	 * Triggered by an upward fling; loadPage is used, so pageIndex keeps its value.
	 */
	private void nextInChapter() {
		turning = true;
		if(bookType == 1) {
			BaseEntity baseEntity = new BaseEntity();
			baseEntity.deleteFile(new File(tempDir));
			baseEntity.deleteFile(new File(StoragePaths.tempDir));
		}
		int position = 0;
		String targetPageName = "";
		// This moves down into a chapter. From a parent it goes to the first
		// child. From a child it goes to the next sibling that is not hidden. On the last child it
		// does nothing.
		if(currentPage != null && (currentPage.getParent() != null || (currentPage.getChildren() != null && currentPage.getChildren().size() > 0))) {
			if(currentPage.getParent() != null) {
				for(position = 0; position < currentPage.getParent().getChildren().size(); position++) {
					// Finds the current child by a case-insensitive match of its name against
					// currentPageId.
					if(currentPageId.equalsIgnoreCase(((Node) currentPage.getParent().getChildren().get(position)).getName())) {
						break;
					}
				}
				if(position == currentPage.getParent().getChildren().size() - 1) {
					turning = false;
					return;
				} else {
					// If every later sibling is hidden, the target stays empty and nothing is
					// loaded.
					for(int nextPosition = position + 1; nextPosition < currentPage.getParent().getChildren().size(); nextPosition++) {
						if(!"Application/x-BrideFen-Hidden".equalsIgnoreCase(((Node) currentPage.getParent().getChildren().get(nextPosition)).getMediaType())) {
							targetPageName = ((Node) currentPage.getParent().getChildren().get(nextPosition)).getName();
							break;
						}
					}
				}
			} else {
				// From a parent, the first child is taken whatever its media type.
				targetPageName = ((Node) currentPage.getChildren().get(0)).getName();
			}
			if(!"".equalsIgnoreCase(targetPageName)) {
				if(autoPlay && !mediaHolder.player.isPlaying()) {
					mediaHolder.player.start();
				}
				if(this.player.isPlaying()) {
					this.player.stop();
					this.player.reset();
				}
				currentLayout = loadPage(targetPageName);
				if(ConfigActivity.panEffectLabel.equals(getString(R.string.translate))) {
					currentLayout.setAnimation(AnimationUtils.loadAnimation(this, R.anim.push_head_in));
				}
				setContentView(currentLayout);
			}
			turning = false;
		} else {
			turning = false;
		}
	}
	
	private void nextPage() {
		turning = true;
		if(bookType == 1) {
			BaseEntity baseEntity = new BaseEntity();
			baseEntity.deleteFile(new File(tempDir));
			baseEntity.deleteFile(new File(StoragePaths.tempDir));
		}
		int totalPages = this.pageCount;
		// E.g. pageCount 10: with the closing page, the last reachable index is 10, which equals
		// pageCount and builds the closing page; without it, the last is 9.
		if("yes".equalsIgnoreCase(this.getString(R.string.CopyRight_Page))) {
			totalPages++;
		}
		if(pageIndex >= totalPages - 1) {
			Toast toast = Toast.makeText(this, getString(R.string.toast2), Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER, toast.getXOffset() / 2, toast.getYOffset() / 2);
			toast.show();
		} else {
			if(autoPlay && !mediaHolder.player.isPlaying()) {
				mediaHolder.player.start();
			}
			if(player.isPlaying()) {
				player.stop();
				player.reset();
			}
			// Keeps the outgoing layout so it can be given the exit animation after the new one is
			// shown.
			AbsoluteLayout oldLayout = currentLayout;
			++pageIndex;
			currentLayout = loadPageLayout(pageIndex);
			if(ConfigActivity.panEffectLabel.equals(getString(R.string.translate))) {
				currentLayout.setAnimation(AnimationUtils.loadAnimation(Reader.this, R.anim.push_left_in));
			}
			setContentView(currentLayout);
			oldLayout.setAnimation(AnimationUtils.loadAnimation(Reader.this, R.anim.push_right_out));
		}
		turning = false;
	}
	
	private void animatePageIn() {
		if(ConfigActivity.panEffectLabel.equals(getString(R.string.translate))) {
			currentLayout.setAnimation(AnimationUtils.loadAnimation(this, R.anim.push_right_in));
		}
	}
	
	/**
	 * Builds the page at a spine index, or the closing page when the index equals pageCount; an
	 * index past pageCount makes the spine lookup throw. It also clears pageHistory, since an
	 * index-based turn leaves any hidden-page run.
	 */
	public final AbsoluteLayout loadPageLayout(int pageIdx) {
		pageHistory = null;
		turning = true;
		AbsoluteLayout layout = new AbsoluteLayout(this);
		if(pageIdx != pageCount) {
			currentPage = bookManager.findItem(this, (String) bookManager.getSpine().getItems().get(pageIdx));
			// A spine name with no node yields an empty layout rather than null.
			if(currentPage == null) {
				turning = false;
				return layout;
			}
			currentPageId = currentPage.getName();
			layout = buildPageLayout(currentPage);
		} else if(pageIdx == pageCount) {
			int viewWidth = (int) (pageWidth * scale);
			int viewHeight = (int) (pageHeight * scale);
			int orientation = Configuration.ORIENTATION_UNDEFINED;
			ImageView pageView = new ImageView(this);
			// layoutMode 1 uses the portrait closing image; 0 and any other value use the
			// landscape one.
			switch(ReaderSettings.layoutMode) {
				case 0:
					pageView.setBackgroundDrawable(getResources().getDrawable(R.drawable.landscape));
					orientation = Configuration.ORIENTATION_LANDSCAPE;
					break;
				case 1:
					pageView.setBackgroundDrawable(getResources().getDrawable(R.drawable.read_end));
					orientation = Configuration.ORIENTATION_PORTRAIT;
					break;
				default:
					pageView.setBackgroundDrawable(getResources().getDrawable(R.drawable.landscape));
					orientation = Configuration.ORIENTATION_LANDSCAPE;
			}
			FrameLayout frame = new FrameLayout(this);
			LinearLayout buttonHolder = new LinearLayout(this);
			frame.addView(pageView);
			frame.addView(buttonHolder);
			Button linkButton = new Button(this);
			linkButton.setBackgroundColor(Color.TRANSPARENT);
			LinearLayout.LayoutParams btnParams;
			// A transparent button at fixed pixel size and margins inside the frame; these values
			// are not multiplied by scale.
			if(orientation == Configuration.ORIENTATION_LANDSCAPE) {
				btnParams = new LinearLayout.LayoutParams(110, 110);
				btnParams.topMargin = 564;
				btnParams.leftMargin = 785;
				buttonHolder.addView(linkButton, btnParams);
			} else {
				btnParams = new LinearLayout.LayoutParams(50, 50);
				btnParams.topMargin = 700;
				btnParams.leftMargin = 370;
				buttonHolder.addView(linkButton, btnParams);
			}
			linkButton.setOnClickListener(new CopyrightLinkListener(this));
			layout.addView(frame, new AbsoluteLayout.LayoutParams(viewWidth, viewHeight, offsetX, offsetY));
			// Margin strips on the closing page: top and bottom when there is a vertical margin,
			// otherwise left and right when there is a horizontal one.
			if(backgroundMode != 0) {
				ImageView topBorder = new ImageView(this);
				ImageView bottomBorder = new ImageView(this);
				topBorder.setBackgroundDrawable(getResources().getDrawable(R.drawable.read_l));
				bottomBorder.setBackgroundDrawable(getResources().getDrawable(R.drawable.read_r));
				AbsoluteLayout.LayoutParams topParams;
				AbsoluteLayout.LayoutParams bottomParams;
				if(this.offsetY != 0) {
					topParams = new AbsoluteLayout.LayoutParams(viewWidth, this.offsetY, 0, 0);
					bottomParams = new AbsoluteLayout.LayoutParams(viewWidth, this.offsetY, 0, viewHeight + this.offsetY);
					layout.addView(topBorder, topParams);
					layout.addView(bottomBorder, bottomParams);
				} else if (this.offsetX != 0) {
					topParams = new AbsoluteLayout.LayoutParams(this.offsetX, viewHeight, 0, 0);
					bottomParams = new AbsoluteLayout.LayoutParams(this.offsetX, viewHeight, viewWidth + this.offsetX, 0);
					layout.addView(topBorder, topParams);
					layout.addView(bottomBorder, bottomParams);
				}
			}
		}
		// Same touch setup as loadPage, so gestures on this page reach onFling.
		layout.setFocusable(true);
		layout.setOnTouchListener(this);
		layout.setLongClickable(true);
		gestureDetector.setIsLongpressEnabled(true);
		turning = false;
		return layout;
	}
	
	public final void showExitDialog() {
		(new AlertDialog.Builder(this))
			.setTitle(R.string.app_name)
			.setMessage(R.string.exitTitle)
			.setNegativeButton(R.string.cancel, new NoOpDialogListener(this))
			.setPositiveButton(R.string.confirm, new ExitDialogListener(this))
			.show();
	}
	
	/**
	 * A view already in the list is not added twice.
	 */
	public final void registerVideo(VideoView videoView) {
		if(videoViews == null) {
			videoViews = new ArrayList();
		}
		if(!videoViews.contains(videoView)) {
			videoViews.add(videoView);
		}
	}
	
	public final void goToPage(String pageName) {
		goToPage(pageName, true);
	}
	
	/**
	 * Searches the top-level items, then each one's children, for an exact name. A top-level match
	 * animates in only when animate is true and the page is not hidden; a child match never
	 * animates.
	 */
	public final void goToPage(String pageName, boolean animate) {
		for(Node node : (List<Node>) bookManager.getItems()) {
			if(!node.getName().equals(pageName)) {
				if(node.getChildren() != null) {
					for(Node child : (List<Node>) node.getChildren()) {
						if(child.getName().equals(pageName)) {
							currentLayout = loadPage(pageName);
							setContentView(currentLayout);
							break;
						}
					}
				}
			} else {
				currentLayout = loadPage(pageName);
				if(!"Application/x-BrideFen-Hidden".equalsIgnoreCase(node.getMediaType()) && animate) {
					animatePageIn();
				}
				setContentView(currentLayout);
				break;
			}
		}
		// Syncs pageIndex with the spine by a case-insensitive name match; hidden pages are not in
		// the spine, so for them pageIndex keeps its old value.
		for(int index = 0; index < bookManager.getSpine().getItems().size(); index++) {
			if(((String) bookManager.getSpine().getItems().get(index)).equalsIgnoreCase(pageName)) {
				pageIndex = index;
				break;
			}
		}
		// Also clears the history when no page matched and currentPage is null.
		if(currentPage == null || !"Application/x-BrideFen-Hidden".equalsIgnoreCase(currentPage.getMediaType())) {
			pageHistory = null;
		}
	}
	
	/**
	 * Marks the current page's focus areas whose sign point lies strictly inside the page bounds
	 * with a 24x24 button centred on the scaled point. E.g. signX 100, scale 1.5 and left 40 give
	 * x = 150 + 40 - 12 = 178.
	 */
	public final void showHotspots() {
		currentPage = bookManager.findItem(this, currentPageId);
		if(currentPage != null) {
			int hotspotCount = 0;
			if(currentPage.getFocusAreas() != null) {
				hotspotCount = currentPage.getFocusAreas().size();
			}
			if(hotspotCount > 0) {
				for(int index = 0; index < hotspotCount; index++) {
					int posX = ((PageInfo) currentPage.getFocusAreas().get(index)).getSignX();
					int posY = ((PageInfo) currentPage.getFocusAreas().get(index)).getSignY();
					ImageButton focusButton = new ImageButton(this);
					focusButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.shinefocus));
					if(posX > 0 && posX < bookManager.getWidth() && posY > 0 && posY < bookManager.getHeight()) {
						currentLayout.addView(focusButton,
								new AbsoluteLayout.LayoutParams(24, 24,
										(int) (posX * bookManager.getScale() + bookManager.getLeft() - 12f),
										(int) (posY * bookManager.getScale() + bookManager.getTop() - 12f)));
					}
					// Every button is recorded, including those outside the bounds that were never
					// added to the layout.
					hotspotButtons.add(focusButton);
				}
				Timer timer = new Timer();
				// ButtonHideTimerTask runs once after 400 ms on the Timer's own thread, not the UI
				// thread.
				timer.schedule(new ButtonHideTimerTask(this), 400L);
			}
		}
	}
	
	/**
	 * Jumps straight to a spine index, rebuilding and animating as previousPage does.
	 */
	public final void setPageIndex(int pageIdx) {
		pageIndex = pageIdx;
		currentLayout = loadPageLayout(pageIndex);
		animatePageIn();
		setContentView(currentLayout);
		pageHistory = null;
	}
	
	public final void unregisterVideo(VideoView videoView) {
		if(videoViews != null) {
			videoViews.remove(videoView);
		}
	}
	
	public final int getPageIndex() {
		return pageIndex;
	}
	
	public final ReaderItem getBookManager() {
		return bookManager;
	}
	
	public final int getScreenHeight() {
		return screenHeight;
	}
	
	/**
	 * Any request that returns RESULT_OK rebuilds the current page so changed settings take
	 * effect; other results leave the page as it is.
	 */
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (resultCode) {
		case Activity.RESULT_OK: {
			currentLayout = loadPageLayout(pageIndex);
			setContentView(currentLayout);
			break;
		}
		}
	}

	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		// Private temp folder under the app's data directory, created if missing; turns on
		// encrypted books delete it.
		tempDir = "/data/data/" + getPackageName() + "/temp/";
		File file = new File(tempDir);
		if(!file.exists()) {
			file.mkdirs();
		}
		// No title bar and full screen give loadBook the whole display to size pages against.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
		// The extras are read before the posted task runs, so bookPath and pageIndex are ready
		// when the book loads.
		Bundle intentData = getIntent().getExtras();
		if(fromSource == null) {
			fromSource = intentData.getString("FROM");
		}
		bookKey = intentData.getString("key");
		bookPath = intentData.getString("bookPath");
		if(bookPath == null || "".equals(bookPath)) {
			bookPath = StoragePaths.hiddenShelfDir + intentData.getString("NAME") + "/";
		}
		pageIndex = intentData.getInt("next");
		// Runs after the window's first layout, whose content size loadBook measures the page against.
		getWindow().getDecorView().post(new PageRefreshTimerTask(this));
		gestureDetector.setIsLongpressEnabled(true);
		// Double taps go to DoubleTapListener; single flings come back to onFling.
		gestureDetector.setOnDoubleTapListener(new DoubleTapListener(this));
	}

	/**
	 * Returning false leaves the down event to the view. The layouts are long-clickable, so later
	 * move and up events still reach onTouch and the detector can report a fling.
	 */
	public boolean onDown(MotionEvent e) {
		return false;
	}

	/**
	 * A fling within 500 ms of the previous one, a fling during a turn, or one on a hidden page is
	 * ignored. The 500 ms window restarts even when the fling is then ignored for another reason.
	 */
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		long currentTime = System.currentTimeMillis();
		if(currentTime - lastFlingTime < 500L) {
			return false;
		}
		lastFlingTime = currentTime;
		if(turning) {
			return false;
		}
		if("Application/x-BrideFen-Hidden".equalsIgnoreCase(currentPage.getMediaType())) {
			return false;
		}
		// The first test is the negation of a rightward fling: it needs a distance over a quarter
		// of the scaled page width, speed over 80, and horizontal travel over 1.4 times vertical.
		// E.g. width 600 at scale 1.5 needs more than 225 px.
		if(e2.getX() - e1.getX() <= (int) (bookManager.getWidth() * bookManager.getScale() * 0.25F)
				|| Math.abs(velocityX) <= flingMinX
				|| Math.abs(e2.getX() - e1.getX()) <= 1.4D * Math.abs(e2.getY() - e1.getY())) {
			if(e1.getX() - e2.getX() > (int) (bookManager.getWidth() * bookManager.getScale() * 0.25F)
					&& Math.abs(velocityX) > flingMinX
					&& Math.abs(e2.getX() - e1.getX()) > 1.4D * Math.abs(e2.getY() - e1.getY())) {
				nextPage();
			}
		} else {
			previousPage();
		}
		// Checked against currentPage after any horizontal turn; the 1.4 ratio tests exclude each
		// other, so a fling moves at most one way.
		if(currentPage != null && (
				(currentPage.getChildren() != null && currentPage.getChildren().size() > 0)
				|| currentPage.getParent() != null)) {
			if(e2.getY() - e1.getY() > (int) (bookManager.getHeight() * bookManager.getScale() * 0.25F)
					&& Math.abs(velocityY) > flingMinY
					&& Math.abs(e2.getY() - e1.getY()) > 1.4D * Math.abs(e2.getX() - e1.getX())) {
				// A downward fling on a child goes to the nearest earlier sibling that is not
				// hidden, otherwise to the parent unless the parent is hidden.
				if(currentPage.getParent() != null) {
					turning = true;
					if(bookType == 1) {
						BaseEntity baseEntity = new BaseEntity();
						baseEntity.deleteFile(new File(tempDir));
						baseEntity.deleteFile(new File(StoragePaths.tempDir));
					}
					String targetPageName = "";
					if(currentPage != null && currentPage.getParent() != null) {
						if(currentPage.getParent().getChildren() != null && currentPage.getParent().getChildren().size() > 0) {
							int index;
							for(index = 0; index < currentPage.getParent().getChildren().size(); index++) {
								if(currentPageId.equalsIgnoreCase(((Node) currentPage.getParent().getChildren().get(index)).getName())) {
									break;
								}
							}
							// The first child has no earlier sibling, so only the parent can be
							// the target.
							if(index > 0) {
								for(int previousIndex = index - 1; previousIndex >= 0; previousIndex--) {
									if(!"Application/x-BrideFen-Hidden".equalsIgnoreCase(((Node) currentPage.getParent().getChildren().get(previousIndex)).getMediaType())) {
										targetPageName = ((Node) currentPage.getParent().getChildren().get(previousIndex)).getName();
										break;
									}
								}
							}
							if("".equalsIgnoreCase(targetPageName)
									&& !"Application/x-BrideFen-Hidden".equalsIgnoreCase(currentPage.getParent().getMediaType())) {
								targetPageName = currentPage.getParent().getName();
							}
							if(!"".equalsIgnoreCase(targetPageName)) {
								if(autoPlay && !mediaHolder.player.isPlaying()) {
									mediaHolder.player.start();
								}
								if(player.isPlaying()) {
									player.stop();
									player.reset();
								}
								currentLayout = loadPage(targetPageName);
								if(ConfigActivity.panEffectLabel.equals(getString(R.string.translate))) {
									currentLayout.setAnimation(AnimationUtils.loadAnimation(this, R.anim.push_tail_in));
								}
								setContentView(currentLayout);
							}
							turning = false;
						} else {
							turning = false;
						}
					} else {
						turning = false;
					}
				}
			} else if(e1.getY() - e2.getY() > (int) (bookManager.getHeight() * bookManager.getScale() * 0.25F)
					&& Math.abs(velocityY) > flingMinY
					&& Math.abs(e2.getY() - e1.getY()) > 1.4D * Math.abs(e2.getX() - e1.getX())) {
				nextInChapter();
			}
		}
		return true;
	}

	/**
	 * Back asks for confirmation before leaving. Home stops the shared audio and finishes at once.
	 * Menu opens the reading settings.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// D-pad left and right turn pages directly, without the fling debounce or the turning
		// check.
		switch (keyCode) {
		default:
			break;

		case KeyEvent.KEYCODE_BACK: {
			this.showExitDialog();
			return true;
		}
		case KeyEvent.KEYCODE_HOME: {
			mediaHolder.stop();
			this.finish();
			return true;
		}

		case KeyEvent.KEYCODE_DPAD_LEFT: {
			this.previousPage();
			return true;
		}
		case KeyEvent.KEYCODE_DPAD_RIGHT: {
			this.nextPage();
			return true;
		}
		case KeyEvent.KEYCODE_MENU: {
			// Passes the current offsets and scale, the single scale as both axes, with request
			// code 2; onActivityResult rebuilds the page on RESULT_OK.
			Intent intent = new Intent(this, ConfigActivity.class);
			intent.putExtra("X", bookManager.getLeft());
			intent.putExtra("Y", bookManager.getTop());
			intent.putExtra("scaleX", bookManager.getScale());
			intent.putExtra("scaleY", bookManager.getScale());
			startActivityForResult(intent, 2);
			return true;
		}
		}
		// Unhandled keys fall through to the default activity handling.
		return super.onKeyDown(keyCode, event);
	}

	public void onLongPress(MotionEvent e) {
	}

	/**
	 * The shared track is paused without a flag, so onResume does not restart it; only a later
	 * turn with autoPlay does.
	 */
	protected void onPause() {
		if(mediaHolder != null) {
			if(mediaHolder.player != null) {
				if(mediaHolder.player.isPlaying()) {
					mediaHolder.player.pause();
				}
			}
		}
		if(this.player != null && this.player.isPlaying()) {
			this.player.pause();
			playerPaused = true;
		}
		if(videoViews != null && videoViews.size() > 0) {
			// Iterates backwards because views that are not playing are removed inside the loop.
			for(int i = videoViews.size() - 1; i >= 0; --i) {
				if(((VideoView) videoViews.get(i)).isPlaying()) {
					// Views that cannot pause are stopped but stay in the list, so onResume calls
					// start on them too.
					if(((VideoView) videoViews.get(i)).canPause()) {
						((VideoView) videoViews.get(i)).pause();
					} else {
						((VideoView) videoViews.get(i)).stopPlayback();
					}
				} else {
					videoViews.remove(videoViews.get(i));
				}
			}
		}
		super.onPause();
	}

	protected void onResume() {
		super.onResume();
		// Only the page's media that onPause paused plays on again.
		if(this.player != null && playerPaused) {
			playerPaused = false;
			this.player.start();
		}
		// Starts every video still in the list, which after onPause means those that were playing.
		if(videoViews == null || videoViews.size() <= 0) {
			return;
		}
		Iterator iterator = videoViews.iterator();
		while(iterator.hasNext()) {
			((VideoView) iterator.next()).start();
		}
	}

	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		return false;
	}

	public void onShowPress(MotionEvent e) {
	}

	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}

	/**
	 * Feeds each event to the detector and reports its result. A NullPointerException raised while
	 * the detector handles the event is caught, and the event is then reported as unhandled.
	 */
	public boolean onTouch(View view, MotionEvent event) {
		boolean handled = false;
		try {
			if(gestureDetector != null && event != null) {
				handled = gestureDetector.onTouchEvent(event);
			}
		} catch(NullPointerException e) {
		}
		return handled;
	}

}
