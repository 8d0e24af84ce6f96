package com.sollera.wsbans;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.stream.Stream;

import standin.StandInServer;

/**
 * Starts the stand-in server in a fresh server folder (the tests' working directory), loads the
 * plug-in from its classes folder through its plugin.yml and runs console lines.
 */
class ServerHarness implements AutoCloseable {
    static final Path FOLDER = Path.of("").toAbsolutePath();
    private final ByteArrayOutputStream buffer = new ByteArrayOutputStream();
    final StandInServer server;
    /** What the server printed while loading the plug-in. */
    final String startOutput;

    /**
     * Each pair of texts replaces a line of the default config.yml before the start, e.g.
     * "velocity: false", "velocity: true".
     */
    ServerHarness(String... configChanges) throws IOException {
        try (Stream<Path> files = Files.list(FOLDER)) {
            for (Path path : files.toList()) {
                try (Stream<Path> tree = Files.walk(path)) {
                    tree.sorted(Comparator.reverseOrder()).map(Path::toFile).forEach(File::delete);
                }
            }
        }
        if (configChanges.length > 0) {
            String config;
            try (InputStream in = WSban.class.getResourceAsStream("/config.yml")) {
                config = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
            for (int i = 0; i < configChanges.length; i += 2) {
                config = config.replace(configChanges[i], configChanges[i + 1]);
            }
            Files.createDirectories(FOLDER.resolve("plugins/wsBans"));
            Files.writeString(FOLDER.resolve("plugins/wsBans/config.yml"), config);
        }
        server = new StandInServer(FOLDER.toFile(), new PrintStream(buffer, true, StandardCharsets.UTF_8));
        server.loadPlugin(FOLDER.resolve("../classes").normalize().toFile());
        startOutput = take();
    }

    /** Runs console lines and gives what the server printed meanwhile. */
    String run(String... lines) {
        for (String line : lines) {
            server.console(line);
        }
        return take();
    }

    private String take() {
        String out = buffer.toString(StandardCharsets.UTF_8);
        buffer.reset();
        return out;
    }

    static String file(String path) throws IOException {
        return Files.readString(FOLDER.resolve(path));
    }

    @Override
    public void close() {
        server.stop();
    }
}
