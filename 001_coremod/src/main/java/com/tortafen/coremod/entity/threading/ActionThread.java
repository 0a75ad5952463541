package com.tortafen.coremod.entity.threading;

import com.tortafen.coremod.Performant;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * Daemon worker draining the shared static action queue, as MoveThread does for moves; every
 * instance polls the same queue.
 */
public class ActionThread extends Thread {
	/**
	 * volatile, so workers see the flag without locking. Once it is false, every loop exits at its
	 * next check and new workers exit at once.
	 */
	public static volatile boolean running = true;

	/**
	 * Plain ArrayList, not synchronized; instances are added and cleared from the starting and
	 * stopping handlers.
	 */
	private static List<ActionThread> threads = new ArrayList<>();

	/**
	 * Shared by all instances and outliving them; shutDown empties it.
	 */
	private static ConcurrentLinkedQueue<IAction> actionQue = new ConcurrentLinkedQueue<>();

	public ActionThread() {
		super();
		// Daemon, so a leftover worker does not keep the JVM alive.
		setDaemon(true);
		threads.add(this);
		setPriority(2);
		// Started only after being listed, so shutDown can always reach a running instance.
		start();
	}

	@Override
	public void run() {
		while (ActionThread.running) {
			try {
				// Unlike moves, no further action is taken once the server stops or shutDown
				// interrupts this thread, even from a pass already under way.
				IAction action;
				while (ActionThread.running && !isInterrupted() && (action = actionQue.poll()) != null) {
					action.execute();
				}
				// Short sleep so an empty queue does not spin the core.
				Thread.sleep(1);
			} catch (Exception e) {
				// Interrupt from shutDown ends the thread; a failing action is logged and the
				// loop goes on with the next.
				if (e instanceof InterruptedException) {
					return;
				}
				// Exceptions are logged and the loop goes on. An Error is not caught and ends this
				// worker.
				Performant.LOGGER.warn("Error during entity action:", e);
			}
		}
	}

	public static void enqueAction(IAction action) {
		// Lock-free and callable from any thread. With no worker running, the action waits in the
		// queue.
		actionQue.offer(action);
	}

	/**
	 * Drops pending actions, then interrupts and forgets every instance, so nothing queued before
	 * shutdown runs afterwards: a worker woken by the interrupt finds the queue already empty.
	 */
	public static void shutDown() {
		actionQue.clear();
		threads.forEach(Thread::interrupt);
		threads.clear();
	}
}
