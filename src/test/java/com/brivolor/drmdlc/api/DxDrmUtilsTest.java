/*
 * Tests DxDrmUtils' text and name helpers and its resolution of file and content URIs to paths.
 * MediaProvider is registered under a test authority and also used by DxDrmDlcTest; the rows it
 * gives per item id drive the content-URI cases.
 */
package com.brivolor.drmdlc.api;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import com.brivolor.drmdlc.api.exceptions.DrmNotProtectedException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.FileNotFoundException;

@RunWith(RobolectricTestRunner.class)
public class DxDrmUtilsTest {

	/** Answers the _data query with files in the app's folder: item 1 has one row, item 3 two, any other none. */
	public static class MediaProvider extends ContentProvider {
		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
			// Each row holds one value, so the query must ask for exactly one column.
			MatrixCursor cursor = new MatrixCursor(projection);
			String id = uri.getLastPathSegment();
			if (id.equals("1") || id.equals("3"))
				cursor.addRow(new Object[] {getContext().getFilesDir() + "/movie" + id + ".pyv"});
			if (id.equals("3"))
				cursor.addRow(new Object[] {"/sdcard/other.pyv"});
			return cursor;
		}

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] selectionArgs) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
			return 0;
		}
	}

	@Test
	public void mapsMimeTypesExtensionsAndAuthorities() {
		assertEquals(EDxIntent.DX_INTENT_DISPLAY, DxDrmUtils.getIntentFromMimeType("image/png"));
		assertEquals(EDxIntent.DX_INTENT_PLAY, DxDrmUtils.getIntentFromMimeType("video/mp4"));
		assertEquals(EDxIntent.DX_INTENT_EXECUTE, DxDrmUtils.getIntentFromMimeType("application/pdf"));
		assertEquals(EDxIntent.DX_INTENT_PLAY, DxDrmUtils.getIntentFromMimeType("abc"));
		// Extension matching ignores case and authority matching does not; a null authority is
		// simply not DRM-aware.
		assertTrue(DxDrmUtils.isDrmExtension("DCF"));
		assertFalse(DxDrmUtils.isDrmExtension("mp4"));
		assertTrue(DxDrmUtils.isDrmAwareAuthority("media"));
		assertFalse(DxDrmUtils.isDrmAwareAuthority("Media"));
		assertFalse(DxDrmUtils.isDrmAwareAuthority(null));
	}

	@Test
	public void splitsAndComposesText() {
		// A word longer than the width is cut into pieces of width minus one characters plus a
		// hyphen, so 10 letters at width 5 give 4, 4 and 2.
		assertArrayEquals(new String[] {"abcd-", "efgh-", "ij"}, DxDrmUtils.splitTextToLines("abcdefghij", 5));
		// Text with spaces breaks at word boundaries: at width 8, "three four" is 10 characters
		// and splits.
		String[] lines = DxDrmUtils.splitTextToLines("one two\nthree four", 8);
		assertArrayEquals(new String[] {"one two", "three", "four"}, lines);
		// Joining with newlines gives back the input, except that the space which became a break
		// is now a newline.
		assertEquals("one two\nthree\nfour", DxDrmUtils.composeMultiLineText(lines));
		assertNull(DxDrmUtils.splitTextToLines(null, 5));
	}

	@Test
	public void parsesDrmFileNames() throws Exception {
		// A file URI keeps its scheme but loses its query, while a plain path is returned
		// unchanged.
		assertEquals("file:///sdcard/a.pyv", DxDrmUtils.parsDrmFileName("file:///sdcard/a.pyv?x=1"));
		assertEquals("/sdcard/a.pyv", DxDrmUtils.parsDrmFileName("/sdcard/a.pyv"));
		// A remote URL is not protected content, and null counts as a missing file.
		assertThrows(DrmNotProtectedException.class, () -> DxDrmUtils.parsDrmFileName("http://host/a.pyv"));
		assertThrows(FileNotFoundException.class, () -> DxDrmUtils.parsDrmFileName(null));
	}

	@Test
	public void resolvesPlainFileAndContentUris() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		Robolectric.setupContentProvider(MediaProvider.class, "com.brivolor.test.media");
		assertEquals("/sdcard/a.pyv", DxDrmUtils.resolveFile(app, Uri.parse("/sdcard/a.pyv")));
		// File URIs are decoded, so %20 becomes a space.
		assertEquals("/sdcard/a b.pyv", DxDrmUtils.resolveFile(app, Uri.parse("file:///sdcard/a%20b.pyv")));
		assertEquals(app.getFilesDir() + "/movie1.pyv", DxDrmUtils.resolveFile(app, Uri.parse("content://com.brivolor.test.media/items/1")));
		// For items/-1 resolveFile gives null, while no row, two rows or a non-numeric id each
		// throw FileNotFoundException.
		assertNull(DxDrmUtils.resolveFile(app, Uri.parse("content://com.brivolor.test.media/items/-1")));
		assertThrows(FileNotFoundException.class, () -> DxDrmUtils.resolveFile(app, Uri.parse("content://com.brivolor.test.media/items/2")));
		assertThrows(FileNotFoundException.class, () -> DxDrmUtils.resolveFile(app, Uri.parse("content://com.brivolor.test.media/items/3")));
		assertThrows(FileNotFoundException.class, () -> DxDrmUtils.resolveFile(app, Uri.parse("content://com.brivolor.test.media/items/x")));
		assertThrows(FileNotFoundException.class, () -> DxDrmUtils.resolveFile(app, null));
	}
}
