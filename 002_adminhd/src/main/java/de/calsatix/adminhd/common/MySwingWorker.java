package de.calsatix.adminhd.common;

import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

import javax.swing.SwingUtilities;

/**
 * Base of the background workers. Unlike javax.swing.SwingWorker (a shared pool of ten threads)
 * every worker gets a thread of its own, because several workers loop forever or wait on each other.
 * done() runs on the event dispatch thread after a normal end and after cancel.
 */
public abstract class MySwingWorker
{
	/**
	 * Holds the work; a FutureTask runs call() once, and a cancel before start means
	 * doInBackground never runs.
	 */
	private final FutureTask<Object> _future;
	
	public MySwingWorker()
	{
		_future = new FutureTask<Object>(new Callable<Object>()
		{
			public Object call() throws Exception
			{
				try
				{
					return doInBackground();
				}
				catch (Exception e)
				{
					Thread thread = Thread.currentThread();
					// FutureTask keeps a thrown exception until get() is called, so it is passed
					// to the thread's handler here to be seen at all.
					thread.getUncaughtExceptionHandler().uncaughtException(thread, e);
					throw e;
				}
			}
		})
		{
			// FutureTask calls this on the worker thread, or on the thread calling cancel, so it
			// is handed on to the event dispatch thread.
			@Override
			protected void done()
			{
				SwingUtilities.invokeLater(new Runnable()
				{
					public void run()
					{
						MySwingWorker.this.done();
					}
				});
			}
		};
	}
	
	/**
	 * The work of the worker thread
	 */
	protected abstract Object doInBackground() throws Exception;
	
	/**
	 * Called on the event dispatch thread when the work has ended or was cancelled
	 */
	public void done()
	{
	}
	
	/**
	 * Start the work in a thread of its own
	 */
	public final void execute()
	{
		// Named after the subclass, which gives an empty name for anonymous subclasses.
		Thread thread = new Thread(_future, getClass().getSimpleName());
		// Daemon, so workers that loop forever do not keep the program alive at exit.
		thread.setDaemon(true);
		thread.start();
	}
	
	/**
	 * @param mayInterruptIfRunning	true: interrupt the worker thread
	 */
	public final boolean cancel(boolean mayInterruptIfRunning)
	{
		return _future.cancel(mayInterruptIfRunning);
	}
	
	public final boolean isCancelled()
	{
		return _future.isCancelled();
	}
}
