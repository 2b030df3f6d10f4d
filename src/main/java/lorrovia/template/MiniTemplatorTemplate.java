/*
 * Wraps a MiniTemplator instance behind ITemplate: loadFile reads a file through the injected file
 * system as UTF-8 text and passes it to loadTemplate, which parses it into the shared template
 * field. setVariable, addBlock and getOutput all act on that field, so a load call must come
 * first, and each load replaces any earlier template and its state.
 */
package lorrovia.template;

import biz.source_code.miniTemplator.MiniTemplator;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;

import org.apache.commons.io.IOUtils;

import lorrovia.io.IFileSystem;

/**
 * Minitemplator implementation of {@link ITemplate}.
 */
public class MiniTemplatorTemplate implements ITemplate {

    /**
     * MiniTemplator object.
     */
    private MiniTemplator template;

    /**
     * File system.
     */
    private IFileSystem fileSystem;

    public MiniTemplatorTemplate(IFileSystem fileSystem) {
        this.fileSystem = fileSystem;
    }

    /* (non-Javadoc)
     * @see lorrovia.template.ITemplate#loadFile(java.lang.String)
     */
    @Override
    public void loadFile(String assetFile) throws Exception {

        // The stream is closed in the finally block even when the UTF-8 copy fails.
        InputStream is = fileSystem.getInputStream(assetFile);
        StringWriter writer = new StringWriter();
        try {
            IOUtils.copy(is, writer, "UTF-8");
        } finally {
            is.close();
        }
        String content = writer.toString();

        loadTemplate(content);
    }

    /* (non-Javadoc)
     * @see lorrovia.template.ITemplate#loadTemplate(java.lang.String)
     */
    @Override
    public void loadTemplate(String content) throws Exception {
        // Encoding and parsing both use UTF-8, so characters survive the string-to-bytes round
        // trip.
        template = MiniTemplator.builder().build(
                new ByteArrayInputStream(content.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
    }

    /* (non-Javadoc)
     * @see lorrovia.template.ITemplate#setVariable(java.lang.String, java.lang.String)
     */
    @Override
    public void setVariable(String name, String value) {
        // The true flag makes the variable optional, so a name absent from the template is not an
        // error.
        template.setVariable(name, value, true);
    }

    /* (non-Javadoc)
     * @see lorrovia.template.ITemplate#addBlock(java.lang.String)
     */
    @Override
    public void addBlock(String name) {
        template.addBlock(name, true);
    }

    /* (non-Javadoc)
     * @see lorrovia.template.ITemplate#getOutput()
     */
    @Override
    public String getOutput() {
        StringWriter stringWriter = new StringWriter();
        try {
            // On an IOException the trace is printed and null is returned instead of throwing, so
            // callers must handle null.
            template.generateOutput(stringWriter);
            return stringWriter.toString();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
