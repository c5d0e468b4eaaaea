package ncls.fidelinka.eus.maker;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Reads and writes configs for one Maker. readConfig takes the file name so the loaded config can
 * report it through getFileName, which is null for configs not read from a file.
 */
public interface MakerConfigFactory {

    /** Return the creator of the configs returned by this factory */
    public Maker getMaker();

    /** Return a new MakerConfig. */
    public MakerConfig newConfig();

    /**
     * Write the specified MakerConfig to the specified output stream.
     * 
     * @param output the stream to send the result to
     * @param config the config to save
     * @throws IOException if there is a problem during the
     *    serialize operation
     */
    public void writeConfig(OutputStream output, MakerConfig config)
            throws IOException;

    /**
     * Build a MakerConfig from the specified InputStream's content.
     * 
     * @param input the stream to read from
     * @param fileName the file's name
     * 
     * @return the MakerConfig loaded from the stream
     * 
     * @throws IOException if there is a problem during the
     *    unserialize operation
     */
    public MakerConfig readConfig(InputStream input, String fileName)
            throws IOException;
}
