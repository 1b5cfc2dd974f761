/*
 * Replacement for the Android build of Javassist's DexFile, which is not served: it turns the
 * class files it is given into one .dex with the served dx (com.google.android.tools:dx).
 */
package javassist.android;

import com.android.dx.dex.DexOptions;
import com.android.dx.dex.cf.CfOptions;
import com.android.dx.dex.cf.CfTranslator;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;

public class DexFile {
	private final DexOptions dexOptions = new DexOptions();
	private final com.android.dx.dex.file.DexFile dexFile = new com.android.dx.dex.file.DexFile(dexOptions);

	public void addClass(File classFile) throws IOException {
		CfOptions cfOptions = new CfOptions();
		cfOptions.strictNameCheck = false;
		dexFile.add(CfTranslator.translate(classFile.getName(), Files.readAllBytes(classFile.toPath()), cfOptions, dexOptions));
	}

	public void writeFile(String path) throws IOException {
		try (OutputStream out = new FileOutputStream(path)) {
			out.write(dexFile.toDex(null, false));
		}
	}
}
