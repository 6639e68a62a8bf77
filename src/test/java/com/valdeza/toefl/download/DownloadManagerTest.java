/*
 * Walks the TPO download flow from start to finish. The exercise tab stores the paper list in the
 * local database, and its right button opens DownLoadManagerActivity, which in turn starts
 * UnDownLoadActivity with the papers not yet downloaded. Choosing a paper and starting removes it
 * from that list, writes a JSON record under AppPaths.tpoDir and fetches the media into its
 * download folder. A second visit shows the paper only on the downloaded tab.
 */
package com.valdeza.toefl.download;

import static com.valdeza.toefl.TestSupport.*;
import static org.junit.Assert.*;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTabHost;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import com.valdeza.toefl.AppPaths;
import com.valdeza.toefl.AppTestRunner;
import com.valdeza.toefl.R;
import com.valdeza.toefl.db.DbHolder;
import com.valdeza.toefl.model.exercises.TpoInfo;
import com.valdeza.toefl.ui.activity.MainActivity;
import com.valdeza.toefl.ui.activity.topic.download.DownLoadManagerActivity;
import com.valdeza.toefl.ui.activity.topic.download.UnDownLoadActivity;
import com.valdeza.toefl.ui.fragment.main.ExerciseFragment;

/** The download manager of the TPO page: papers not yet downloaded are listed, chosen ones saved as downloaded. */
@RunWith(AppTestRunner.class)
public class DownloadManagerTest {
	@Before
	public void setUp() {
		allowAll();
	}

	static String title(RecyclerView grid, int i) {
		return ((TextView) grid.getChildAt(i).findViewById(R.id.tv_title)).getText().toString();
	}

	/**
	 * Gives "" when the file is missing or unreadable, so it can be polled while the download is
	 * still writing it.
	 */
	static String read(File f) {
		try {
			return new String(Files.readAllBytes(f.toPath()), "UTF-8");
		} catch (IOException e) {
			return "";
		}
	}

	@Test
	public void choosesTpoPapersToDownload() throws Exception {
		member("13900000631");
		MainActivity main = open(MainActivity.class);
		main.findViewById(R.id.exercise).performClick();
		settleUntil(() -> main.findViewById(R.id.img_btn_right) != null, 2000);
		// the TPO page loads and keeps its papers
		assertTrue(settleUntil(() -> {
			try {
				// Any exception from the query counts as not yet loaded, so the wait tries again.
				return DbHolder.getInstance().getDb().selector(TpoInfo.class).count() == 2;
			} catch (Exception e) {
				return false;
			}
		}, 3000));
		for (Fragment f : main.getSupportFragmentManager().getFragments())
			if (f instanceof ExerciseFragment) f.getView().findViewById(R.id.img_btn_right).performClick();
		Intent managerIntent = nextStarted(1000);
		assertEquals(DownLoadManagerActivity.class.getName(), managerIntent.getComponent().getClassName());
		open(managerIntent);

		// the "not yet downloaded" tab hands the papers to the list of papers to download
		Intent intent = nextStarted(1000);
		assertEquals(UnDownLoadActivity.class.getName(), intent.getComponent().getClassName());
		UnDownLoadActivity list = open(intent);
		RecyclerView grid = (RecyclerView) list.findViewById(R.id.recycler_view);
		assertTrue(settleUntil(() -> grid.getChildCount() == 2, 5000));
		assertEquals("TPO1", title(grid, 0));
		assertEquals("TPO2", title(grid, 1));
		TextView start = (TextView) list.findViewById(R.id.tv_start);
		// Start is disabled while no paper is checked and becomes enabled once the first one is
		// checked.
		assertFalse(start.isEnabled());
		grid.getChildAt(0).findViewById(R.id.iv_check).performClick();
		assertTrue(start.isEnabled());
		start.performClick();
		assertTrue(settleUntil(() -> grid.getChildCount() == 1, 2000));
		assertEquals("TPO2", title(grid, 0));
		File record = new File(AppPaths.tpoDir, "TPO1");
		// the paper's media are fetched into its download folder, then the record is finished
		assertTrue(settleUntil(() -> read(record).contains("\"finished\":true"), 5000));
		assertTrue(new File(AppPaths.downloadDir + "TPO1", "TPO1/L1-q1.mp3").length() > 0);
		assertTrue(new File(AppPaths.downloadDir + "TPO1", "TPO1/S3-question.mp3").length() > 0);
		String json = read(record);
		// The record is passed as the assertion message, so a failure prints the JSON.
		assertTrue(json, json.contains("\"tpoId\"") && json.contains("\"questionId\":\"110101\""));

		// opened again, the downloaded paper is no longer offered but shown in the downloaded tab
		DownLoadManagerActivity manager = open(managerIntent);
		// Opening the manager starts the list activity again, and that list is taken from the
		// started intents.
		UnDownLoadActivity again = open(nextStarted(1000));
		RecyclerView grid2 = (RecyclerView) again.findViewById(R.id.recycler_view);
		assertTrue(settleUntil(() -> grid2.getChildCount() == 1, 5000));
		assertEquals("TPO2", title(grid2, 0));
		((FragmentTabHost) manager.findViewById(android.R.id.tabhost)).setCurrentTab(1);
		// Runs the tab switch's fragment transaction at once, so the downloaded tab's fragment,
		// tagged with the homework string, has a view to search.
		manager.getSupportFragmentManager().executePendingTransactions();
		RecyclerView done = (RecyclerView) manager.getSupportFragmentManager().findFragmentByTag(manager.getString(R.string.homework)).getView().findViewById(R.id.recycler_view);
		assertTrue(settleUntil(() -> done.getChildCount() == 1, 2000));
		assertEquals("TPO1", title(done, 0));
	}
}
