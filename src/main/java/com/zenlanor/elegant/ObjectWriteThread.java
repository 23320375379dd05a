package com.zenlanor.elegant;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.util.ArrayList;

final class ObjectWriteThread extends Thread {
	final File file;
	final ArrayList list;

	ObjectWriteThread(File file, ArrayList list) {
		this.file = file;
		this.list = list;
	}

	@Override
	public final void run() {
		ObjectOutputStream out = null;
		try {
			out = new ObjectOutputStream(new FileOutputStream(this.file));
			out.writeObject(this.list);
			return;
		} catch (IOException ignored) {
		} finally {
			// Errors are ignored, so callers get no failure signal, and the stream is flushed and
			// closed whether or not the write succeeded.
			if (out != null)
				try {
					out.flush();
					out.close();
				} catch (IOException ignored) {
				}
		}
	}
}
