package com.sun.hss.services.security.autho.io;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;

/**
 * PrintWriter without autoflush over a BufferedWriter, so nothing reaches the file until flush or
 * close. PrintWriter methods report write errors only through checkError, never by throwing.
 */
public class FilePrintWriter extends PrintWriter
{
	static final String sccs_id = "@(#)FilePrintWriter.java 1.0   06/06/04 SMI";
	/**
     * Constructs a FilePrintWriter for the given file path, replacing
     * any existing content.
     * @param theFile the path of the file to open the Writer to
     * @exception FileNotFoundException If the given path does not
     * denote an existing, writable regular file and a new regular file of
     * that name cannot be created, or if some other error occurs while
     * opening or creating the file
	 */
	public FilePrintWriter(String theFile) throws FileNotFoundException
	{
		// Passing false opens the file in truncate mode, so any existing content is discarded.
		this(theFile,false);
		
	}
	
	/**
     * Constructs a FilePrintWriter for the given file path.
     * @param theFile the path of the file to open the Writer to
     * @param theFileIsAppended whether new content should be
     * appended to the existing file.
     * @exception FileNotFoundException If the given path does not
     * denote an existing, writable regular file and a new regular file of
     * that name cannot be created, or if some other error occurs while
     * opening or creating the file
	 */
	public FilePrintWriter(String theFile, boolean theFileIsAppended)
		throws FileNotFoundException
	{
		// The OutputStreamWriter has no charset argument, so text is encoded with the platform
		// default and the bytes written can differ between hosts.
		super(new BufferedWriter(new OutputStreamWriter(
			new FileOutputStream(theFile,theFileIsAppended))));
	}
	
    /**
     * Constructs a FilePrintWriter given a File object, replacing any
     * existing content.
     * 
     * @see #FilePrintWriter(java.io.File, boolean) Constructor
     * @param theFile the File Object 
     * @exception FileNotFoundException If the given file object does not
     * 			  denote an existing, writable regular file and a new
     *            regular file of that name cannot be created, or if 
     *            some other error occurs while opening or creating the 
     *            file.
     */
	public FilePrintWriter(File theFile)
		throws FileNotFoundException
	{
		// The one-argument FileOutputStream opens without append, so an existing file is
		// truncated, the same as passing false to the two-argument constructor.
		super(new BufferedWriter(new OutputStreamWriter(
			 	new FileOutputStream(theFile.getPath()))));
	}
	
    /**
     * Constructs a FilePrintWriter given a File object. 
     * 
     * @see #FilePrintWriter(java.lang.String, boolean) Constructor
     * @param theFile the File Object to open the Writer to.
     * @param theFileIsAppended appended the new content to the
     * existing file.
     * @exception FileNotFoundException If the given file object does not
     * 			  denote an existing, writable regular file and a new
     *            regular file of that name cannot be created, or if 
     *            some other error occurs while opening or creating the 
     *            file.
     */
	public FilePrintWriter(File theFile, boolean theFileIsAppended)
		throws FileNotFoundException
	{
		super(new BufferedWriter(new OutputStreamWriter(
		 	new FileOutputStream(theFile.getPath(),theFileIsAppended))));
	}

    /**
     * Constructs a FilePrintWriter for a file in the given directory,
     * replacing any existing content.
     * 
     * @see #FilePrintWriter(java.io.File, java.lang.String, boolean) Constructor
     * @param theParentDir the Parent Directory.
     * @param theFileName the File Name to open the Writer to.
     * @exception FileNotFoundException If the given file object does not
     * 			  denote an existing, writable regular file and a new
     *            regular file of that name cannot be created, or if 
     *            some other error occurs while opening or creating the 
     *            file.
     */
	public FilePrintWriter(File theParentDir, String theFileName) 
		throws FileNotFoundException
	{
		this(theParentDir,theFileName,false);
	}
	
    /**
     * Constructs a FilePrintWriter for a file in the given directory.
     * 
     * @see #FilePrintWriter(java.io.File, boolean) Constructor
     * @param theParentDir the Parent Directory.
     * @param theFileName the File Name to open the Writer to.
     * @param theFileIsAppended appended the new content to the
     * existing file.
     * @exception FileNotFoundException If the given file object does not
     * 			  denote an existing, writable regular file and a new
     *            regular file of that name cannot be created, or if 
     *            some other error occurs while opening or creating the 
     *            file.
     */
	public FilePrintWriter(File theParentDir, String theFileName, 
		boolean theFileIsAppended) throws FileNotFoundException
	{
		// As with java.io.File, a null parent directory makes theFileName resolve on its own,
		// relative to the working directory when it is not absolute.
		this(new File(theParentDir,theFileName),theFileIsAppended);
	}
				
}
