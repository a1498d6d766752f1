/*
 * Groups request tasks under a string key in one shared instance, so every task for a key can be
 * cancelled at once. addTask appends to the key's list and creates the list on first use. cancel
 * stops each task that is not already cancelled and then removes the key, so hasTask is false
 * until a new task is added.
 */
package com.fast.library.http;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class CallTaskManager
{
	
	private static CallTaskManager instance;
	private static Map<String, List<RequestTask>> tasks;
	private static Object lock = new Object();
	
	private CallTaskManager()
	{
		tasks = new ConcurrentHashMap<String, List<RequestTask>>();
	}
	
	public static CallTaskManager getInstance()
	{
		if (instance == null)
		{
			synchronized (lock)
			{
				if (instance == null) instance = new CallTaskManager();
			}
		}
		return instance;
	}
	
	/**
	 * Synchronized on the same instance as addTask, so a task cannot be appended to a list while
	 * that list is being cancelled.
	 */
	public synchronized void cancel(String taskKey)
	{
		if (tasks.containsKey(taskKey))
		{
			List<RequestTask> list = tasks.get(taskKey);
			if (list != null && list.size() > 0)
			{
				for (RequestTask task : list)
				{
					if (!task.isCancelled()) task.cancel(true);
				}
			}
			tasks.remove(taskKey);
		}
	}
	
	public synchronized void addTask(String key, RequestTask task)
	{
		if (tasks.containsKey(key))
		{
			List<RequestTask> list = tasks.get(key);
			list.add(task);
			tasks.put(key, list);
		} else
		{
			List<RequestTask> list = new ArrayList<RequestTask>();
			list.add(task);
			tasks.put(key, list);
		}
	}
	
	public boolean hasTask(String key)
	{
		return tasks.containsKey(key);
	}
}
