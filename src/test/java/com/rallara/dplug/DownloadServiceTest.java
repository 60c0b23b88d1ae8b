package com.rallara.dplug;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.rallara.application.App;
import com.rallara.dplug.downlodInfo.DatabaseHelper;
import com.rallara.dplug.downlodInfo.DownTaskInfo;
import com.rallara.testing.StandInTest;
import com.rallara.ui.control.DownControl;
import com.rallara.ui.utils.DownUtil;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

/** The download service's rules: a failed download's status; several screens observing at once. */
public class DownloadServiceTest extends StandInTest {
	@Test
	public void failedDownloadKeepsItsStatusAndIsNotReportedEnded() {
		DownloadService service = service();
		DownTaskInfo task = task("r404");
		List<Integer> seen = new ArrayList<Integer>();
		service.setObserver(info -> seen.add(info.mRunningStatus));

		DownControl.addToDownTask(service, task);
		waitFor("the failed run", () -> seen.contains(404));

		DatabaseHelper db = new DatabaseHelper(service);
		assertEquals(404, db.getTaskInfo("r404").mRunningStatus);
		db.close();
		assertTrue(service.isDownloading("r404"));
		assertEquals(1, server.count("download/begin"));
		assertEquals(0, server.count("download/end"));
	}

	@Test
	public void everyScreenStillObservingHearsTheEnd() {
		DownloadService service = service();
		List<String> heard = new ArrayList<String>();
		DownloadObserver list = info -> heard.add("list " + info.mRunningStatus);
		DownloadObserver detail = info -> heard.add("detail " + info.mRunningStatus);
		service.setObserver(list);
		service.setObserver(detail);
		service.removeObserver(list);

		DownControl.addToDownTask(service, task("r3"));
		waitFor("the end", () -> heard.contains("detail 200") && server.count("download/end") == 1);
		assertTrue(heard.toString(), heard.stream().noneMatch(s -> s.startsWith("list")));
	}

	@Test
	public void addingAListedTaskAgainRestartsItWithoutCrashing() {
		DownloadService service = service();
		service.addTask(task("r404"));
		assertTrue(service.addTask(task("r404")));
		waitFor("the failed run", () -> !service.getTaskInfo("r404").hasActiveThread);
	}

	@Test
	public void aTaskStoredBeforeItRanIsStillListedAsLoading() {
		DatabaseHelper db = new DatabaseHelper(App.getContext());
		db.insert(task("r3"));
		assertEquals(1, db.queryAllLoading().size());
		db.close();
	}

	private DownloadService service() {
		waitFor("download service", () -> App.getContext().getDownloadService() != null);
		return App.getContext().getDownloadService();
	}

	private static DownTaskInfo task(String itemId) {
		DownTaskInfo task = new DownTaskInfo();
		task.m_itemid = itemId;
		task.mTitle = itemId;
		task.mUrl = DownUtil.getDownUrl(App.getContext(), itemId);
		return task;
	}
}
