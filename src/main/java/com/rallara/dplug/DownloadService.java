/*
 * A bound download service keeps unfinished tasks in memory and mirrors them in the database.
 * addTask writes the task to the database, puts it at the front of taskList, sends protocol
 * request 289 and starts a DownloadThread through startTask. The threads report back through
 * process, which passes each update to the observers; status 200 removes the task and sends
 * request 290. Pause and remove change a task's mControlStatus and mRunningStatus under the task's
 * own lock and tell its thread. Queries about finished downloads open a new DatabaseHelper on each
 * call and close it before scanning the result.
 */
package com.rallara.dplug;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.CalleTo.Common.ProtocalObserver;
import com.CalleTo.CalleTo.CalleTo;
import com.CalleTo.CalleTo.ProtocalProcess.RallaraProcess.DownloadBegin.DownloadBeginRequestData;
import com.CalleTo.CalleTo.ProtocalProcess.RallaraProcess.DownloadEnd.DownloadEndRequestData;
import com.rallara.dplug.downloadTask.DownloadThread;
import com.rallara.dplug.downloadTask.Downloads;
import com.rallara.dplug.downlodInfo.DatabaseHelper;
import com.rallara.dplug.downlodInfo.DownTaskInfo;
import com.rallara.dplug.util.ApnUtils;
import com.rallara.dplug.util.StorePathCfgEngine;
import com.rallara.dplug.util.StorePathUtils;

import java.io.File;
import java.util.Vector;

/**
 * Keeps unfinished tasks in taskList, loaded from the database in onCreate, and passes progress
 * from download threads on to the screens' observers and the application's.
 */
public class DownloadService extends Service implements DownloadObserver,ProtocalObserver
{
	private static String TAG = "DownloadService";
	boolean LOGV = true;
	/**
	 * Nothing in this class assigns it after its 0 initializer, so the binder always reports 0
	 * here.
	 */
	private int statusCode = 0;
	/**
	 * This is null until onCreate runs, and every method that loops over it relies on that having
	 * happened.
	 */
	private Vector<DownTaskInfo> taskList;
	private DlServiceBinder serviceBinder = new DlServiceBinder();
	/** Every screen that set itself as observer, until it removes itself. */
	final Vector<DownloadObserver> observers = new Vector<DownloadObserver>();
	/**
	 * This holds one application-level observer, replaced on each setAppObserver call and notified
	 * after all screen observers.
	 */
	DownloadObserver mAppliactionBoserver;

	/**
	 * This matches m_itemid exactly against unfinished tasks in memory only. A task that reached
	 * status 200 was removed by process, so it no longer counts.
	 */
	public boolean isDownloading(String aItemIdOrUrl)
	{
		boolean _retCode = false;

		if(aItemIdOrUrl == null)
		{
			return _retCode;
		}

		Vector<DownTaskInfo> _result = taskList;
		for(int i = 0; i < _result.size(); i++)
		{
			DownTaskInfo _taskInfo = _result.elementAt(i);
			if(_taskInfo.m_itemid.equals(aItemIdOrUrl))
			{
				_retCode = true;
				break;
			}
		}

		return _retCode;
	}

	/**
	 * This loads every downloaded row from the database on each call and scans it linearly, so the
	 * cost grows with the download history.
	 */
	public boolean isDownloadCompleted(String aItemIdOrUrl)
	{
		boolean _retCode = false;
		if(aItemIdOrUrl == null)
		{
			return _retCode;
		}

		DatabaseHelper _taskInfoHelper = new DatabaseHelper(this);
		Vector<DownTaskInfo> _result = _taskInfoHelper.queryAllDownloaded();
		_taskInfoHelper.close();
		for(int i = 0; i < _result.size(); i++)
		{
			DownTaskInfo _taskInfo = _result.elementAt(i);
			if(_taskInfo.m_itemid.equals(aItemIdOrUrl))
			{
				_retCode = true;
				break;
			}
		}

		return _retCode;
	}

	/**
	 * Unlike isDownloadCompleted, a matching row whose file at mHitFileName has been deleted gives
	 * false.
	 */
	public boolean isDownloadCompletedInSd(String aItemIdOrUrl)
	{
		boolean _retCode = false;
		if(aItemIdOrUrl == null)
		{
			return _retCode;
		}

		DatabaseHelper _taskInfoHelper = new DatabaseHelper(this);
		Vector<DownTaskInfo> _result = _taskInfoHelper.queryAllDownloaded();
		_taskInfoHelper.close();
		for(int i = 0; i < _result.size(); i++)
		{
			DownTaskInfo _taskInfo = _result.elementAt(i);
			if(_taskInfo.m_itemid.equals(aItemIdOrUrl))
			{
				File _dFile = new File(_taskInfo.mHitFileName);
				return _dFile.exists();
			}
		}
		return _retCode;
	}

	public final Vector<DownTaskInfo> getAllDownloaded()
	{
		DatabaseHelper _taskInfoHelper = new DatabaseHelper(this);
		Vector<DownTaskInfo> _result = _taskInfoHelper.queryAllDownloaded();
		_taskInfoHelper.close();
		return _result;
	}

	/**
	 * This returns the service's own Vector, so callers see later additions and removals.
	 */
	public final Vector<DownTaskInfo> getTaskList()
	{
		return taskList;
	}

	/**
	 * Memory is checked first, and ids not in taskList fall back to whatever
	 * DatabaseHelper.getTaskInfo returns for them.
	 */
	public final DownTaskInfo getTaskInfo(String aItemIdOrUrl)
	{
		DownTaskInfo _retCode = null;
		Vector<DownTaskInfo> _resultList = taskList;
		for(int i = 0; i < _resultList.size(); i++)
		{
			_retCode = _resultList.elementAt(i);
			if(_retCode.m_itemid.equals(aItemIdOrUrl))
			{
				return _retCode;
			}
		}

		DatabaseHelper _taskInfoHelper = new DatabaseHelper(this);
		DownTaskInfo _result = _taskInfoHelper.getTaskInfo(aItemIdOrUrl);
		_taskInfoHelper.close();
		_retCode = _result;
	
		return _retCode;
	}

	@Override
	public IBinder onBind(Intent intent)
	{
		// The binder is recreated if the field was ever cleared, so every bind gets a usable
		// binder.
		if(null == serviceBinder)
		{
			serviceBinder = new DlServiceBinder();
		}
		return serviceBinder;
	}

	/**
	 * getService hands out the service object itself, which only works for callers in the same
	 * process that cast the IBinder to this class.
	 */
	public class DlServiceBinder extends Binder
	{
		public int getStatusCode()
		{
			return statusCode;
		}

		public DownloadService getService()
		{
			return DownloadService.this;
		}

		@Override
		public boolean onTransact(int code, Parcel data, Parcel reply,
					  int flags) throws RemoteException
		{
			return super.onTransact(code, data, reply, flags);
		}

	}

	@Override
	public void onCreate()
	{
		// The store path is set before tasks load, so the static subdirectory is ready when any
		// thread is later started.
		initDefaultStorePath();

		DatabaseHelper _dbHelper = new DatabaseHelper(this);
		taskList = _dbHelper.queryAllLoading();
		_dbHelper.close();
	}

	/**
	 * Adds a screen's observer (once); several screens may listen at the same time. A screen
	 * leaving calls removeObserver.
	 */
	public void setObserver(DownloadObserver aObserver)
	{
		if(aObserver != null && !observers.contains(aObserver))
		{
			observers.add(aObserver);
		}
	}
	public void removeObserver(DownloadObserver aObserver)
	{
		observers.remove(aObserver);
	}
	public void setAppObserver(DownloadObserver abserver)
	{
		mAppliactionBoserver = abserver;
	}

	@Override
	public void onStart(Intent intent, int startId)
	{
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId)
	{
		// START_STICKY asks the system to recreate the service after it is killed, and onCreate
		// then reloads the unfinished tasks.
		return START_STICKY;
	}

	/**
	 * This rejects a null task or an empty id. A task already in taskList is only restarted and
	 * re-observed, returning true. Any other task replaces any stored row with the same id and is
	 * inserted, then announced with request 289. After that, observers are notified and startTask
	 * runs.
	 */
	public boolean addTask(final DownTaskInfo taskInfo)
	{
		boolean _retCode = false;

		do
		{
			if(taskInfo == null)
			{
				break;
			}

			if(null == taskInfo.m_itemid || taskInfo.m_itemid.length() == 0)
			{
				break;
			}

			// Both branches do the same lookup, so ids starting with "http" in any case are
			// handled like other ids.
			if(taskInfo.m_itemid.toLowerCase().startsWith("http"))
			{
				for(int i = 0; i < taskList.size(); i++)
				{
					if(taskList.elementAt(i).m_itemid.equals(taskInfo.m_itemid))
					{
						startTask(taskInfo);
						if(taskList.elementAt(i).getmDThread() != null)
						{
							taskList.elementAt(i).getmDThread().setObserver(this);
						}

						return true;
					}
				}
			} else
			{
				for(int i = 0; i < taskList.size(); i++)
				{
					if(taskList.elementAt(i).m_itemid.equals(taskInfo.m_itemid))
					{
						startTask(taskInfo);
						if(taskList.elementAt(i).getmDThread() != null)
						{
							taskList.elementAt(i).getmDThread().setObserver(this);
						}
						return true;
					}
				}
			}

			// -1 marks a failed insert, which makes the method return false before taskList is
			// touched.
			long _id = -1; // insert id
			DatabaseHelper _dbHelper = new DatabaseHelper(this);

			try
			{
				DownTaskInfo _info = _dbHelper.getTaskInfo(taskInfo.m_itemid);
				if(_info != null)
				{
					_dbHelper.delete(taskInfo.m_itemid);
				}
				_id = _dbHelper.insert(taskInfo);
			} catch(Exception e)
			{
				e.printStackTrace();
				_dbHelper.close();
				break;
			}
			_dbHelper.close();

			if(_id == -1)
			{
				_retCode = false;
				break;
			}

			// This re-checks under the list's lock, so two concurrent calls for one id add it
			// once. The losing call returns false after its database row was already written.
			synchronized(taskList)
			{
				for(int i = 0; i < taskList.size(); i++)
				{
					if(taskList.elementAt(i).m_itemid.equals(taskInfo.m_itemid))
					{
						return false;
					}
				}
				taskList.add(0, taskInfo);
			}

			{
				// download begin request
				DownloadBeginRequestData _requestData = new DownloadBeginRequestData();
				_requestData.downloadUrl = taskInfo.m_itemid;
				new CalleTo(this)
				.request(
				DownloadService.this,
				289,
				_requestData);
			}

			// Observers hear about the new task on a separate thread, so the caller is not blocked
			// by their work.
			Thread _thread = new Thread()
			{
				@Override
				public void run()
				{
					process(taskInfo);
				}
			};
			_thread.start();

			// startTask must come after the insert into taskList, because it acts only on tasks it
			// finds in that list.
			startTask(taskInfo);

			// The thread can be null, for example when no network made startTask set status 496
			// without starting one.
			if(taskInfo.getmDThread() != null)
			{
				taskInfo.getmDThread().setObserver(this);
			}
			_retCode = true;
		} while(false);

		return _retCode;
	}

	/**
	 * This finds the task by id and resets it to control 0 and status 192. With no network it sets
	 * 496 and stops. Otherwise it starts a DownloadThread only if isReadyToRestart(now) holds and
	 * no thread is active. An id not in taskList does nothing.
	 */
	public void startTask(DownTaskInfo aTaskInfo)
	{
		do
		{
			if(aTaskInfo == null)
			{
				break;
			}
			long now = System.currentTimeMillis();

			for(int i = 0; i < taskList.size(); i++)
			{
				if(!taskList.elementAt(i).m_itemid.equals(aTaskInfo.m_itemid)) // not
				{
					continue;
				}

				// The lock is the list's own task object, the same lock that pause and remove
				// take, so a concurrent remove cannot interleave with the status reset.
				synchronized(taskList.elementAt(i))
				{
					taskList.elementAt(i).mControlStatus = 0;
					taskList.elementAt(i).mRunningStatus = 192;
				}

				if(!ApnUtils.networkIsAvailable(this))
				{
					// no network
					taskList.elementAt(i).mRunningStatus = 496;
					break;
				}


				if(taskList.elementAt(i).isReadyToRestart(now))
				{
					if(taskList.elementAt(i).hasActiveThread)
					{ //have running thread
						// Unlike the String overload, an already running thread is left alone here
						// instead of raising an exception.
						break;
					}

					taskList.elementAt(i).hasActiveThread = true;
					DownloadThread _dThread = new DownloadThread(this, taskList.elementAt(i));
					_dThread.setObserver(this);
					_dThread.start();
				}

				break;
			}

		} while(false);

		return;
	}

	/**
	 * This returns true only when a new thread was started. It throws IllegalStateException if the
	 * task is ready to restart but still marked as having an active thread.
	 */
	public boolean startTask(String aItemId)
	{
		boolean _retCode = false;

		do
		{
			if(aItemId == null)
			{ break; }

			long now = System.currentTimeMillis();
			int i = 0;

			for(i = 0; i < taskList.size(); i++)
			{
				if(!aItemId.equals(taskList.elementAt(i).m_itemid)) // not in
				{
					continue;
				}

				synchronized(taskList.elementAt(i))
				{
					taskList.elementAt(i).mControlStatus = 0;
				}

				taskList.elementAt(i).mRunningStatus = 192;

				if(!ApnUtils.networkIsAvailable(this))
				{
					// no network
					taskList.elementAt(i).mRunningStatus = 496;
					break;
				}

				if(taskList.elementAt(i).isReadyToRestart(now))
				{
					if(taskList.elementAt(i).hasActiveThread)
					{ //have running thread
						throw new IllegalStateException("Multiple threads on same download on update");
					}
					taskList.elementAt(i).hasActiveThread = true;
					DownloadThread _dThread = new DownloadThread(this, taskList.elementAt(i));
					_dThread.setObserver(this);
					_dThread.start();
					_retCode = true;
					break;
				}

				break;
			}
		} while(false);

		return _retCode;
	}

	/**
	 * An empty path returns false and changes nothing. A non-empty one updates the static
	 * subdirectory shared by StorePathUtils and saves it for the next onCreate.
	 */
	public boolean setDefaultStorePath(String path)
	{
		boolean retCode = true;
		
		if(path.length() == 0) {
			retCode = false;
		} else {
			StorePathUtils.DEFAULT_DL_SUBDIR = path;
			StorePathCfgEngine.writeDefaultStorePath(this, path);
		}
		
		return retCode;
	}

	private void initDefaultStorePath()
	{
		// A saved path wins. If the saved value is empty, the current default is written, so later
		// reads find a value.
		String pathTmp = StorePathCfgEngine.readDefaultStorePath(this);
		if(pathTmp.length() > 0)
		{
			StorePathUtils.DEFAULT_DL_SUBDIR = pathTmp;
		} else
		{
			StorePathCfgEngine.writeDefaultStorePath(this, StorePathUtils.DEFAULT_DL_SUBDIR);
		}
	}

	public String getDefaultStorePath()
	{
		return StorePathUtils.DEFAULT_DL_SUBDIR;
	}

	/**
	 * This finds the task by id and skips it if Downloads reports a success status. Otherwise it
	 * sets control 1 and status 490 and asks any running thread to pause, leaving the task in
	 * taskList for a later startTask.
	 */
	public void pauseTask(DownTaskInfo aTaskInfo)
	{
		do
		{
			if(aTaskInfo == null)
			{ break; }

			long now = System.currentTimeMillis();
			int i = 0;
			for(i = 0; i < taskList.size(); i++)
			{
				if(!taskList.elementAt(i).m_itemid.equals(aTaskInfo.m_itemid)) // not
				{
					continue;
				}

				if(Downloads.isStatusSuccess(taskList.elementAt(i).mRunningStatus))
				{
					break;
				}

				synchronized(taskList.elementAt(i))
				{
					taskList.elementAt(i).mControlStatus = 1;
				}
				taskList.elementAt(i).mRunningStatus = 490;
				DownloadThread _thread = taskList.elementAt(i).getmDThread();
				if(_thread != null)
				{
					_thread.pause();
				}
				break;
			}
		} while(false);
		return;
	}

	/**
	 * This does the same as the DownTaskInfo overload but matches by id string, and a null id does
	 * nothing.
	 */
	public void pauseTask(String aItemId)
	{
		do
		{
			if(aItemId == null)
			{ break; }

			long now = System.currentTimeMillis();
			int i = 0;

			for(i = 0; i < taskList.size(); i++)
			{
				if(!aItemId.equals(taskList.elementAt(i).m_itemid)) // not
				{
					continue;
				}

				if(Downloads.isStatusSuccess(taskList.elementAt(i).mRunningStatus))
				{
					break;
				}

				synchronized(taskList.elementAt(i))
				{
					taskList.elementAt(i).mControlStatus = 1;
				}

				taskList.elementAt(i).mRunningStatus = 490;

				if(taskList.elementAt(i).getmDThread() != null)
				{
					taskList.elementAt(i).getmDThread().pause();
				}
				break;
			}

		} while(false);

		return;
	}

	/**
	 * Only ids found among downloaded rows are affected. Both the row and the file of the matched
	 * entry are removed, while taskList is left unchanged.
	 */
	public void removeDownloaded(String aItemIdOrUrl)
	{
		do
		{
			if(aItemIdOrUrl == null)
			{
				break;
			}

			DownTaskInfo _taskInfo = null;
			boolean retCode = false;

			DatabaseHelper _helper = new DatabaseHelper(this);
			Vector<DownTaskInfo> _result = _helper.queryAllDownloaded();
			_helper.close();

			for(int i = 0; i < _result.size(); i++)
			{
				_taskInfo = _result.elementAt(i);
				if(_taskInfo.m_itemid.equals(aItemIdOrUrl))
				{
					retCode = true;
					break;
				}
			}

			if(retCode == false)
			{
				break;
			}

			DatabaseHelper _dbHelper = new DatabaseHelper(this);
			_dbHelper.delete(aItemIdOrUrl);
			_dbHelper.close();

			if(_taskInfo != null)
			{
				_taskInfo.delFile();
			}
		} while(false);

		return;
	}

	/**
	 * A task with a success status returns before any database change. Otherwise control 2 and
	 * status 490 stop its thread, and the row is deleted even when the id was not in taskList.
	 */
	public void removeTask(DownTaskInfo aTaskInfo
		)
	{
		do
		{
			if(aTaskInfo == null)
			{
				break;
			}

			int i = 0;
			for(i = 0; i < taskList.size(); i++)
			{
				if(!taskList.elementAt(i).m_itemid.equals(aTaskInfo.m_itemid)) // not
				{
					continue;
				}

				DownTaskInfo _info = taskList.elementAt(i);

				if(Downloads.isStatusSuccess(_info.mRunningStatus))
				{
					return;
				}

				synchronized(_info)
				{
					_info.mControlStatus = 2;
					_info.mRunningStatus = 490;
					if(_info.getmDThread() != null)
					{
						_info.getmDThread().pause();
						// Detaching the service as observer keeps any update the thread still
						// sends from reaching the observers after removal.
						_info.getmDThread().setObserver(null);
					}
					taskList.remove(_info);
				}
				_info.delFile();

				break;
			}

			DatabaseHelper _dbHelper = new DatabaseHelper(this);
			_dbHelper.delete(aTaskInfo.m_itemid);
			_dbHelper.close();
		} while(false);

		return;
	}

	public void removeTask(String aItemId
		)
	{
		do
		{
			if(aItemId == null || aItemId.length() == 0)
			{
				break;
			}

			long now = System.currentTimeMillis();
			int i = 0;

			for(i = 0; i < taskList.size(); i++)
			{
				if(!taskList.elementAt(i).m_itemid.equals(aItemId)) // not
				{
					continue;
				}

				if(Downloads.isStatusSuccess(taskList.elementAt(i).mRunningStatus))
				{
					return;
				}

				DownTaskInfo _info = taskList.elementAt(i);
				synchronized(_info)
				{
					_info.mControlStatus = 2;
					_info.mRunningStatus = 490;
					if(_info.getmDThread() != null)
					{
						_info.getmDThread().pause();
						_info.getmDThread().setObserver(null);
					}
					// This removes by index i, which is valid because the lookup loop stops at the
					// first match.
					taskList.remove(i);
				}
				_info.delFile();

				break;
			}

			DatabaseHelper _dbHelper = new DatabaseHelper(this);
			_dbHelper.delete(aItemId);
			_dbHelper.close();
		} while(false);
		return;
	}

	/**
	 * All observers hear every update first. Only status 200 drops the task from taskList and
	 * sends request 290.
	 */
	@Override
	public void process(final DownTaskInfo aCount)
	{
		// Iterating a copy lets an observer call removeObserver from inside its callback without
		// disturbing this loop.
		for(DownloadObserver _observer : observers.toArray(new DownloadObserver[0]))
		{
			_observer.process(aCount);
		}
		if(mAppliactionBoserver != null)
		{
			mAppliactionBoserver.process(aCount);
		}

		if(aCount.mRunningStatus == 200)
		{
			// This removes by object identity or equals, so it removes the entry only if the
			// thread reports with the same task object held in taskList.
			taskList.remove(aCount);

			// download end request
			DownloadEndRequestData _requestData = new DownloadEndRequestData();
			_requestData.downloadUrl = aCount.m_itemid;
			new CalleTo(this)
			.request(
			DownloadService.this,
			290,
			_requestData);
		}
	}

	/**
	 * The replies to requests 289 and 290 arrive here and are ignored.
	 */
	@Override
	public void onProtocalError(Object arg0)
	{
	}

	@Override
	public void onProtocalProcess(Object arg0)
	{
	}

	@Override
	public void onProtocalSuccess(Object arg0)
	{
	}
}
