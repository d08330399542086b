/*
 * Runs a producer/consumer decoder. Callers take an empty input buffer with dequeueInputBuffer,
 * fill it and hand it back through queueInput. A background DecodeThread repeatedly calls
 * decodeLoop, which pairs the oldest queued input with a free output buffer and passes both to the
 * subclass's decodeInputBuffer. Finished output goes to a queue that callers drain with
 * dequeueOutputBuffer and hand back with releaseOutputBuffer. The callers and the decode thread
 * share the mutable fields and guard them with lock, whose wait/notify handshake also wakes the
 * decode thread. flush discards pending work and makes the next decode a reset, a decode error is
 * stored and rethrown on the caller's next call, and release stops the loop and joins the thread.
 */
package unnamed;

import java.util.ArrayDeque;
import java.util.concurrent.Executor;

/**
 * Decoder whose decoding runs on a background {@link DecodeThread} that calls {@link #decodeLoop}.
 */
public abstract class AsyncDecoderBase implements Decoder {

    /**
     * Started at the end of the constructor, after both buffer pools are filled, and joined by
     * release.
     */
    public final DecodeThread decodeThread;

    /**
     * Monitor for the shared state below: decodeLoop waits on it, while queueInputBuffer,
     * releaseOutputBuffer and release notify it.
     */
    public final Object lock;
    /**
     * Free input buffers kept as a stack: the first availableInputBufferCount slots hold free
     * buffers, dequeueInputBuffer pops from the top and releaseInputBufferInternal pushes back.
     */
    public final DecoderInputBuffer[] availableInputBuffers;
    /**
     * Free output buffers kept as a stack in the same way: decodeLoop pops from it and
     * releaseOutputBuffer pushes back.
     */
    public final DecoderOutputBuffer[] availableOutputBuffers;
    public int availableInputBufferCount;
    public int availableOutputBufferCount;
    /**
     * The single buffer handed out by dequeueInputBuffer and not yet queued; dequeueInputBuffer
     * and queueInputBuffer both check it, so at most one is out at a time.
     */
    public DecoderInputBuffer inputBuffer;
    /**
     * Set by decodeLoop when decoding fails; once set, dequeue and queue calls rethrow it.
     */
    public DecoderException exception;
    /**
     * Set by flush and consumed by the next decodeLoop pass, which passes it as the reset argument
     * and clears it; while set, a buffer that finishes decoding is dropped instead of queued.
     */
    public boolean flushed;
    /**
     * Outputs dropped for being earlier than outputStartTimeUs since the last queued output;
     * stored on the next queued output and then reset.
     */
    public int skippedOutputBufferCount;
    public boolean released;
    /**
     * Inputs with an earlier timestamp are still decoded but their output is dropped; the sentinel
     * set in the constructor turns this off.
     */
    public long outputStartTimeUs;

    public final ArrayDeque<DecoderInputBuffer> queuedInputBuffers;
    public final ArrayDeque<DecoderOutputBuffer> queuedOutputBuffers;

    public ListenerRunnable wakeupListener;
    public ListenerRunnable outputListener;
    public Executor executor;

    /**
     * The given arrays become the pools and are filled in place by the subclass factories, so
     * their lengths fix how many buffers exist. For example, 2 input slots allow at most 2 inputs
     * to be dequeued or queued at once.
     */
    public AsyncDecoderBase(DecoderInputBuffer[] inputBuffers, DecoderOutputBuffer[] outputBuffers) {
        lock = new Object();
        // time unset
        outputStartTimeUs = -9223372036854775807L;
        queuedInputBuffers = new ArrayDeque<>();
        queuedOutputBuffers = new ArrayDeque<>();

        availableInputBuffers = inputBuffers;
        availableInputBufferCount = inputBuffers.length;
        for (int i = 0; i < availableInputBufferCount; i++) {
            availableInputBuffers[i] = createInputBuffer();
        }
        availableOutputBuffers = outputBuffers;
        availableOutputBufferCount = outputBuffers.length;
        for (int i = 0; i < availableOutputBufferCount; i++) {
            availableOutputBuffers[i] = createOutputBuffer();
        }
        decodeThread = new DecodeThread(this);
        decodeThread.start();
    }

    public abstract DecoderInputBuffer createInputBuffer();

    public abstract DecoderOutputBuffer createOutputBuffer();

    public abstract DecoderException createUnexpectedDecodeException(Throwable error);

    /**
     * Decodes the {@code inputBuffer} and stores any decoded output in {@code outputBuffer}.
     *
     * @param inputBuffer The buffer to decode.
     * @param outputBuffer The output buffer to store decoded data.
     * @param reset Whether the decoder must be reset before decoding.
     * @return A decoder exception if an error occurred, or null if decoding was successful.
     */
    public abstract DecoderException decodeInputBuffer(
            DecoderInputBuffer inputBuffer, DecoderOutputBuffer outputBuffer, boolean reset);

    @Override
    public final void queueInput(InputBuffer inputBuffer) {
        queueInputBuffer((DecoderInputBuffer) inputBuffer);
    }

    @Override
    public final void setOutputStartTimeUs(long outputStartTimeUs) {
        synchronized (lock) {
            // Allowed only when every input buffer is back in the pool, or after flush until the
            // next decode clears flushed.
            Assertions.checkState(
                    availableInputBufferCount == availableInputBuffers.length || flushed);
            this.outputStartTimeUs = outputStartTimeUs;
        }
    }

    @Override
    public final Object dequeueInputBuffer() {
        synchronized (lock) {
            if (exception != null) {
                throw sneakyThrow(exception);
            }
            Assertions.checkState(inputBuffer == null);
            if (availableInputBufferCount == 0) {
                return null;
            }
            DecoderInputBuffer[] in = availableInputBuffers;
            availableInputBufferCount--;
            // Pops the top of the stack. With 3 free buffers the count drops to 2, and slot 2 is
            // returned and remembered as the outstanding buffer.
            inputBuffer = in[availableInputBufferCount];
            return inputBuffer;
        }
    }

    @Override
    public final DecoderOutputBuffer dequeueOutputBuffer() {
        synchronized (lock) {
            if (exception != null) {
                throw sneakyThrow(exception);
            }
            // Returns null instead of blocking when nothing has been decoded yet; outputs come out
            // in decode order.
            if (queuedOutputBuffers.isEmpty()) {
                return null;
            }
            return queuedOutputBuffers.removeFirst();
        }
    }

    @Override
    public void release() {
        synchronized (lock) {
            // Setting released and notifying under the lock wakes decodeLoop from its wait so that
            // it returns false. join then blocks until the thread ends, and an interrupt during
            // join only restores the interrupt flag.
            released = true;
            lock.notify();
        }
        try {
            decodeThread.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    @Override
    public final void flush() {
        synchronized (lock) {
            // Outstanding and queued inputs go back to the pool without firing the output
            // listener, and decoded but unread outputs are released. An input that decodeLoop has
            // already taken is out of reach here; flushed makes decodeLoop drop its result when it
            // finishes.
            flushed = true;
            skippedOutputBufferCount = 0;
            if (inputBuffer != null) {
                releaseInputBufferInternal(inputBuffer, /* sendReleasedListener= */ false);
                inputBuffer = null;
            }
            while (!queuedInputBuffers.isEmpty()) {
                releaseInputBufferInternal(queuedInputBuffers.removeFirst(),  /* sendReleasedListener= */ false);
            }
            while (!queuedOutputBuffers.isEmpty()) {
                queuedOutputBuffers.removeFirst().release();
            }
        }
    }

    /**
     * Waits until an input buffer is queued and an output buffer is available, then decodes it with
     * {@link #decodeInputBuffer}.
     *
     * @return False once released or after a decoding error, true otherwise.
     * @throws InterruptedException If interrupted while waiting for buffers.
     */
    public final boolean decodeLoop() throws InterruptedException {
        DecoderInputBuffer inputBuffer;
        DecoderOutputBuffer outputBuffer;
        boolean resetDecoder;
        synchronized (lock) {
            // Waiting in a loop rechecks the condition after spurious wakeups and after
            // notifications that arrive before both an input and a free output exist.
            while (!released && (queuedInputBuffers.isEmpty() || availableOutputBufferCount <= 0)) {
                lock.wait();
            }
            if (released) {
                return false;
            }
            inputBuffer = queuedInputBuffers.removeFirst();
            // Takes the input and the output under the same lock so the pool counts stay
            // consistent, and captures flushed as the reset flag for this decode.
            outputBuffer = availableOutputBuffers[--availableOutputBufferCount];
            resetDecoder = this.flushed;
            this.flushed = false;
        }

        // 4: end of stream
        if (inputBuffer.getFlag(4)) {
            // An end-of-stream input is not decoded; only its flag is copied, so it still passes
            // through the output queue.
            outputBuffer.addFlag(4);
        } else {
            outputBuffer.timeUs = inputBuffer.timeUs;
            // 134217728: first sample
            if (inputBuffer.getFlag(134217728)) {
                outputBuffer.addFlag(134217728);
            }
            long timeUs = inputBuffer.timeUs;
            boolean shouldBeSkipped;
            // The start time is reread under the lock because setOutputStartTimeUs can change it
            // from the caller's thread. For example, start 1000 and timeUs 500 mark the output as
            // skipped, yet it is still decoded.
            synchronized (lock) {
                long startTimeUs = this.outputStartTimeUs;
                shouldBeSkipped = startTimeUs != -9223372036854775807L && timeUs < startTimeUs;
            }
            if (shouldBeSkipped) {
                outputBuffer.shouldBeSkipped = true;
            }

            DecoderException exception;
            // Decoding runs outside the lock so callers can queue and dequeue meanwhile. Runtime
            // exceptions and out-of-memory errors are wrapped by the subclass so they are reported
            // like a returned decoder exception.
            try {
                exception = decodeInputBuffer(inputBuffer, outputBuffer, resetDecoder);
            } catch (RuntimeException e) {
                exception = createUnexpectedDecodeException(e);
            } catch (OutOfMemoryError e) {
                exception = createUnexpectedDecodeException(e);
            }
            if (exception != null) {
                synchronized (lock) {
                    // The stored exception makes the caller's next dequeue or queue call rethrow
                    // it, and returning false reports the failure to whoever runs decodeLoop.
                    this.exception = exception;
                }
                return false;
            }
        }

        synchronized (lock) {
            // A flush during decoding takes priority and discards the output. Skipped outputs are
            // counted so the next queued output reports them; for example, two skipped outputs
            // followed by one kept give the kept one a count of 2.
            if (flushed) {
                outputBuffer.release();
            } else if (outputBuffer.shouldBeSkipped) {
                skippedOutputBufferCount++;
                outputBuffer.release();
            } else {
                outputBuffer.skippedOutputBufferCount = skippedOutputBufferCount;
                skippedOutputBufferCount = 0;
                queuedOutputBuffers.addLast(outputBuffer);
                if (wakeupListener != null && executor != null) {
                    executor.execute(wakeupListener);
                }
            }
            // The input returns to the pool in all three cases, and only this path fires the
            // output listener.
            releaseInputBufferInternal(inputBuffer, /* sendReleasedListener= */ true);
        }
        return true;
    }

    public final void queueInputBuffer(DecoderInputBuffer inputBuffer) {
        synchronized (lock) {
            if (exception != null) {
                throw sneakyThrow(exception);
            }
            // Only the buffer last returned by dequeueInputBuffer may be queued.
            Assertions.checkArgument(inputBuffer == this.inputBuffer);
            queuedInputBuffers.addLast(inputBuffer);
            // Wakes decodeLoop only if a free output buffer exists; otherwise releaseOutputBuffer
            // notifies once one comes back.
            if (!queuedInputBuffers.isEmpty() && availableOutputBufferCount > 0) {
                lock.notify();
            }
            this.inputBuffer = null;
        }
    }

    /**
     * Callers hold lock. The buffer is cleared before it goes back on the pool stack, and the
     * listener runs on the executor only when setListener has supplied both.
     */
    public final void releaseInputBufferInternal(
            DecoderInputBuffer inputBuffer, boolean sendReleasedListener) {
        inputBuffer.clear();
        availableInputBuffers[availableInputBufferCount++] = inputBuffer;
        if (sendReleasedListener && outputListener != null && executor != null) {
            executor.execute(outputListener);
        }
    }

    /**
     * Each dequeued output comes back here. It is cleared and pushed back, and decodeLoop is woken
     * if an input was waiting for a free output.
     */
    public final void releaseOutputBuffer(DecoderOutputBuffer buffer) {
        synchronized (lock) {
            buffer.clear();
            availableOutputBuffers[availableOutputBufferCount++] = buffer;
            if (!queuedInputBuffers.isEmpty() && availableOutputBufferCount > 0) {
                lock.notify();
            }
        }
    }

    /**
     * Both runnables wrap the same listener: wakeupListener runs when an output is queued, and
     * outputListener runs when a decoded input returns to the pool.
     */
    public final void setListener(DecoderListener listener, Executor executor) {
        synchronized (lock) {
            this.executor = executor;
            wakeupListener = new ListenerRunnable(listener, 0);
            outputListener = new ListenerRunnable(listener, 1);
        }
    }

    // Rethrows the stored decoder exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast to T lets a checked DecoderException escape from methods that declare
        // none; the caller's own throw is never reached.
        throw (T) thrown;
    }
}
