/*
 * Checked exception that carries only a message string.
 */
package com.sysarex.plugin.App.impl.CodeEditor;

public class CodeEditorAppPluginException extends Exception {
    /**
     * Package-private, so only classes in this package can construct it.
     */
    CodeEditorAppPluginException(String message) {
        super(message);
    }
}
