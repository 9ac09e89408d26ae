package fr.obdalin.mirror;

import java.nio.file.spi.FileSystemProvider;

import org.junit.runner.notification.RunListener;

/**
 * Loads the JVM's file-system providers once, before the first test, outside Robolectric's sandbox. The JVM keeps
 * that list: loaded first inside the sandbox (Robolectric copies its fonts through a zip file system), sshd-sftp's
 * provider would load its security registrars through the sandbox's class loader and fail, and the fonts with it.
 * Registered in pom.xml as surefire's listener.
 */
public class FileSystemProvidersFirst extends RunListener {
    public FileSystemProvidersFirst() {
        FileSystemProvider.installedProviders();
    }
}
