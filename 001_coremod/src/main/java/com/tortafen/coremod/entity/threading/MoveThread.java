/*
 * Runs queued entity movement on daemon threads. enqueMove adds MoveData to one static queue
 * shared by all MoveThreads. Each thread drains it, calling callTravel for complete entries whose
 * shouldRun is true, then sleeps 1 ms. Clearing running stops the loops, and shutDown interrupts
 * the threads and empties the list and both queues.
 */
package com.tortafen.coremod.entity.threading;

import com.tortafen.coremod.Performant;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;

import net.minecraft.world.entity.LivingEntity;

public class MoveThread extends Thread {
	public static volatile boolean running = true;

	public static List<MoveThread> getInstances() {
		return threads;
	}

	/**
	 * Not synchronized: constructors add to it and shutDown clears it.
	 */
	private static List<MoveThread> threads = new ArrayList<>();

	public MoveThread() {
		super();
		setDaemon(true);
		// Add the instance of a thread to a thread list, this is used to call changes on all the threads.
		threads.add(this);
		setPriority(2);
		start();
	}

	@Override
	public void run() {

		MoveData data = null;
		while (MoveThread.running ) {
			try {
				//loop while the queue is not empty
				while (!MoveThread.moveQue.isEmpty()) {
					data = MoveThread.moveQue.poll();
					if (data != null) {
						if (data.moveVec != null && data.entity != null && data.entity.shouldRun()) {
							data.entity.callTravel(data);
						}
					}
				}
				Thread.sleep(1);
			} catch (Exception e) {
				// An interrupt, from shutDown or during sleep, ends the thread. Any other
				// exception is logged, turns off multi-movement for the entity being moved, and
				// the loop continues.
				if (e instanceof InterruptedException) {
					return;
				}
				else {
					Performant.LOGGER.warn("Error during entity move:", e);
					if (data != null && data.entity != null) {
						data.entity.setMultiMovement(false);
					}
				}
			}

		}
	}

	private static ConcurrentLinkedQueue<MoveData> moveQue = new ConcurrentLinkedQueue<>();
	private static ConcurrentLinkedQueue<LivingEntity> collQue = new ConcurrentLinkedQueue<>();

	public static void enqueMove(MoveData moveData) {
		moveQue.offer(moveData);
	}
	public static void enqueEntityColl(LivingEntity entity) {
		collQue.offer(entity);
	}

	public static void shutDown() {
		getInstances().forEach(Thread::interrupt);
		getInstances().clear();
		moveQue.clear();
		collQue.clear();
	}

}
