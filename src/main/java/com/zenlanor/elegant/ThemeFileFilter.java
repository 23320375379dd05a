package com.zenlanor.elegant;

import java.io.File;
import java.io.FilenameFilter;

final class ThemeFileFilter implements FilenameFilter {
	final String pattern;

	ThemeFileFilter(String pattern) {
			this.pattern = pattern;
	}

	@Override
	public final boolean accept(File dir, String filename) {
			// Matches the pattern anywhere in the name, not only as a suffix.
			return filename.contains(this.pattern);
	}
}
