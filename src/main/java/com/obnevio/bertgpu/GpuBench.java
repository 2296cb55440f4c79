/*
 * Collects timing and count totals for armor rendering in static fields that are gated by running,
 * and a client command prints them. begin() returns a nanoTime stamp, or 0 while the measurement
 * is off; build, batch and whole skip a 0 stamp. So a render that began before /meshbench started
 * is never counted, even if it ends after the start. reason, draw and immediate check running
 * directly. The first /meshbench clears every total and starts counting; the next one stops it and
 * prints the means.
 */
package com.obnevio.bertgpu;

import java.util.Map;
import java.util.TreeMap;

import net.fabricmc.fabric.api.client.command.v2.ClientCommandManager;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandRegistrationCallback;
import net.fabricmc.fabric.api.client.command.v2.FabricClientCommandSource;
import net.minecraft.class_2561;

/**
 * The armor measurement read by /meshbench: the first run starts it, the next prints it and stops.
 * While it is off, begin returns 0 and nothing is counted.
 */
public final class GpuBench {
	private static boolean running;
	/**
	 * Every total starts at 0 when /meshbench starts counting; between runs they keep their last
	 * values.
	 */
	private static long started, gpu, gpuNanos, fallback, fallbackNanos, builds, buildNanos, draws, prepareNanos, submitNanos, vertices, immediate, batches, instances, batchNanos;
	/**
	 * The TreeMap prints fallback reasons in alphabetical order, with how many times each was
	 * reported.
	 */
	private static final Map<String, Integer> REASONS = new TreeMap<>();

	public static long begin() {
		return running ? System.nanoTime() : 0;
	}

	public static void reason(String why) {
		if (running) REASONS.merge(why, 1, Integer::sum);
	}

	/**
	 * Example: a begin stamp of 1,000 ns and a current time of 51,000 ns add one build and 50,000
	 * ns.
	 */
	public static void build(long begin) {
		if (begin != 0) { builds++; buildNanos += System.nanoTime() - begin; }
	}

	/**
	 * prepare and submit are durations the caller has already measured; they are added as they
	 * are, not timed here.
	 */
	public static void draw(long prepare, long submit, int count) {
		if (running) { draws++; prepareNanos += prepare; submitNanos += submit; vertices += count; }
	}

	public static void immediate() {
		if (running) immediate++;
	}

	/**
	 * count is the number of instances drawn by this one batch, added to the instances total.
	 */
	public static void batch(int count, long begin) {
		if (begin != 0) { batches++; instances += count; batchNanos += System.nanoTime() - begin; }
	}

	/**
	 * One whole armor render, drawn by the GPU path or by the OBJ renderer (fallback).
	 */
	public static void whole(long begin, boolean onGpu) {
		if (begin == 0) return;
		long nanos = System.nanoTime() - begin;
		// onGpu sorts the render into the GPU totals or the fallback totals, so gpu plus fallback
		// is the number of timed renders.
		if (onGpu) { gpu++; gpuNanos += nanos; } else { fallback++; fallbackNanos += nanos; }
	}

	public static void register() {
		ClientCommandRegistrationCallback.EVENT.register((dispatcher, access) -> dispatcher.register(ClientCommandManager.literal("meshbench").executes(context -> {
			FabricClientCommandSource source = context.getSource();
			if (!running) {
				// The reset must come before running is set, so no caller adds to stale totals.
				started = System.nanoTime(); gpu = gpuNanos = fallback = fallbackNanos = builds = buildNanos = draws = prepareNanos = submitNanos = vertices = immediate = batches = instances = batchNanos = 0; REASONS.clear(); running = true;
				source.sendFeedback(class_2561.method_43470("Armor measurement started; run /meshbench again to print it"));
				return 1;
			}
			// Stopping first freezes the totals while the lines below are sent.
			running = false;
			// Example: a run of 2,500,000,000 ns prints "over 2500.0 ms".
			source.sendFeedback(class_2561.method_43470(String.format("Armor measurement over %.1f ms", (System.nanoTime() - started) / 1e6)));
			// The prepare and submit means are divided by draws, not by gpu, because draw() counts
			// its own calls.
			source.sendFeedback(class_2561.method_43470("GPU renders: " + gpu + ", mean " + mean(gpuNanos, gpu) + " (prepare " + mean(prepareNanos, draws) + ", submit " + mean(submitNanos, draws) + ", " + vertices + " vertices)"));
			source.sendFeedback(class_2561.method_43470("Fallback renders: " + fallback + ", mean " + mean(fallbackNanos, fallback)));
			REASONS.forEach((why, count) -> source.sendFeedback(class_2561.method_43470("  fallback " + why + ": " + count)));
			source.sendFeedback(class_2561.method_43470("Builds: " + builds + ", mean " + mean(buildNanos, builds)));
			source.sendFeedback(class_2561.method_43470("Immediate draws: " + immediate));
			source.sendFeedback(class_2561.method_43470("Batched draws: " + batches + " (" + instances + " instances), mean " + mean(batchNanos, batches)));
			return 1;
		})));
	}

	private static String mean(long nanos, long count) {
		// Example: 3,000,000 ns over 2 calls gives "1.500 ms"; a count of 0 prints "0.000 ms"
		// instead of dividing by zero.
		return String.format("%.3f ms", count == 0 ? 0 : nanos / 1e6 / count);
	}
}
