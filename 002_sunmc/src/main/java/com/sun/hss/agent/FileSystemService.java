package com.sun.hss.agent;

import java.io.IOException;
import java.util.Map;
import java.util.Set;

/**
 * The file systems of a target.
 */
public interface FileSystemService {

    Set getFileSystemUsages(Map params) throws IOException, AgentException;
}
