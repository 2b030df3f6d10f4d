package lorrovia.template;

/**
 * Template engine interface.
 */
public interface ITemplate {

    /**
     * Load template from file.
     *
     * @param path path of file template
     * @throws Exception
     */
    void loadFile(String path) throws Exception;

    /**
     * Load template content from string.
     *
     * @param string template string
     * @throws Exception
     */
    void loadTemplate(String string) throws Exception;

    /**
     * Set variable value.
     *
     * @param name  name of variable
     * @param value value of variable
     */
    void setVariable(String name, String value);

    /**
     * Add block.
     *
     * @param name name of block
     */
    void addBlock(String name);

    /**
     * Generate template output.
     *
     * @return template string
     */
    String getOutput();
}
