/*
 * Adds a batch of files to one archive group on a SwingWorker background thread and reports
 * progress to a ProgressMonitor. Each constructor fixes the input as either an array or a list and
 * records its size as total. doInBackground takes the array path when the array is non-empty and
 * the list path otherwise. An item is either a single file, turned into an ArchiveEntry and passed
 * to the FileArchiveManager singleton, or an m3u playlist whose paths are each added the same way.
 * Each step publishes the 1-based item index, which process maps back to a file for the monitor
 * note, and sets progress as a percentage of total.
 */
package com.solvato.widgets.filearchive;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.ProgressMonitor;

import org.jdesktop.swingworker.SwingWorker;

import solvato.FileUtils;
import solvato.PlaylistParser;

public final class FileAddWorker
extends SwingWorker
{
    private Logger				logger		= Logger.getLogger(this.getClass().getName());
    private ProgressMonitor		progressMonitor;
    private FileArchiveNode			node;
    private File[]				files;
    /**
     * Set once addFileArray has handled total items; it is the only thing that ends that loop
     * without cancellation.
     */
    private boolean				done;
    private FileArchiveManager	repository;
    /**
     * Raw list whose elements are cast to File when read.
     */
    private ArrayList			fileList;
    /**
     * Number of input items, used as the denominator for every progress percentage.
     */
    private int					total = 0;

    public FileAddWorker(ProgressMonitor p_monitor, FileArchiveNode p_node, ArrayList p_files)
    {
        this.progressMonitor = p_monitor;
        this.node = p_node;
        this.fileList = p_files;
        total = fileList.size();
        repository = FileArchiveManager.getInstance();
    }

    public FileAddWorker(ProgressMonitor p_monitor, FileArchiveNode p_node, File [] p_files)
    {
        this.progressMonitor = p_monitor;
        this.node = p_node;
        this.files = p_files;
        total = files.length;
        repository = FileArchiveManager.getInstance();
    }

    /**
     * Progress is forced to 100 and task_done is fired after either branch, whether the loop
     * finished or stopped on cancellation. Listeners therefore see completion in both cases. The
     * returned string is the worker's result.
     */
    protected final Object doInBackground()
    {
        long t1;

        t1 = System.currentTimeMillis();
        // With an array constructor fileList is null, so an empty array adds nothing but still
        // signals completion.
        if(files != null && files.length > 0)
        {
            logger.info("add " + files.length + " files to Group:" + node.getName2());
            addFileArray();
            logger.info(files.length + " files added in " + (System.currentTimeMillis() - t1) + " ms");
        }
        else if(fileList != null)
        {
            logger.info("add " + fileList.size() + " files to Group:" + node.getName2());
            addFileList();
            logger.info(fileList.size() + " files added in " + (System.currentTimeMillis() - t1) + " ms");
        }
        setProgress(100);
        firePropertyChange("task_done", Boolean.valueOf(false), Boolean.valueOf(true));
        return "Adding Files done.";
    }

    /**
     * Cancellation of the worker or of the monitor is checked only between items, so a playlist
     * that is already being expanded is finished first.
     */
    private void addFileList()
    {
        File file;
        ArchiveEntry record;
        int i;
        Vector playlist;
        Iterator iter;
        PlaylistParser plLoader = new PlaylistParser();

        i = 0;

        iter = fileList.iterator();
        while(iter.hasNext() && isCancelled() == false
                 && progressMonitor.isCanceled() == false)
        {
            file = (File)iter.next();
            // The index is 1-based; process subtracts 1 to find the file to show.
            publish(new Object[]
                {
                i + 1
            });

            // wenn verzeichnis oder m3u-datei
            if(file.isDirectory() || file.getAbsolutePath().toLowerCase().endsWith("m3u"))
            {
                // Directories pass the outer test but are expanded only if they have the m3u
                // extension. A plain directory or a missing playlist adds nothing.
                if(FileUtils.getExtension(file).toLowerCase().equals("m3u") && file.exists())
                {
                    // The parse result is read as a Vector of path strings; a null result adds
                    // nothing.
                    playlist = plLoader.parse(file);
                    if(playlist != null)
                    {
                        for(Iterator iter2 = playlist.iterator();iter2.hasNext();)
                        {
                            String path = (String)iter2.next();
                            try
                            {
                                // A FileNotFoundException for one playlist entry is logged, and
                                // the remaining entries are still added.
                                record = new ArchiveEntry(path);
                                repository.addFile(node, record);
                            }
                            catch(FileNotFoundException ex)
                            {
                                logger.log(Level.WARNING, "", ex);
                            }
                        }
                    }
                }
            }
            else
            {
                try
                {
                    record = new ArchiveEntry(file);
                    repository.addFile(node, record);
                }
                catch(FileNotFoundException ex)
                {
                    // A missing file is logged and skipped, and the loop moves on to the next
                    // item.
                    logger.log(Level.WARNING, "", ex);
                }
            }

            i++;
            // Integer percent of input items, e.g. 3 of 8 gives 300/8 = 37; entries inside a
            // playlist do not advance it.
            setProgress((i * 100) / total);
        }
    }

    /**
     * Works like addFileList but indexes the array by i. The loop condition has no bounds test of
     * its own, so it relies on done being set when i reaches total, which needs at least one file;
     * doInBackground ensures this.
     */
    private void addFileArray()
    {
        ArchiveEntry record;
        int i;
        Vector playlist;
        PlaylistParser plLoader = new PlaylistParser();

        i = 0;
        while(done == false && isCancelled() == false
                 && progressMonitor.isCanceled() == false)
        {
            publish(new Object[]
                {
                i + 1
            });

            // wenn verzeichnis oder m3u-datei
            if(files[i].isDirectory() || FileUtils.getExtension(files[i]).toLowerCase().equals("m3u"))
            {
                if(FileUtils.getExtension(files[i]).toLowerCase().equals("m3u") && files[i].exists())
                {
                    playlist = plLoader.parse(files[i]);
                    if(playlist != null)
                    {
                        for(Iterator iter2 = playlist.iterator();iter2.hasNext();)
                        {
                            String path = (String)iter2.next();
                            try
                            {
                                record = new ArchiveEntry(path);
                                repository.addFile(node, record);
                            }
                            catch(FileNotFoundException ex)
                            {
                                logger.log(Level.WARNING, "", ex);
                            }
                        }
                    }
                }
            }
            else
            {

                try
                {
                    record = new ArchiveEntry(files[i]);
                    repository.addFile(node, record);
                }
                catch(FileNotFoundException ex)
                {
                    logger.log(Level.WARNING, "", ex);
                }
            }
            i++;
            // With total 4 the values are 25, 50, 75 and 100.
            setProgress((i * 100) / total);
            if(i >= total)
            {
                done = true;
            }
        }
    }

    /**
     * Runs on the event dispatch thread. Only the first published value is read, so when several
     * indices arrive together the note shows the earliest of them.
     */
    protected final void process(Object p_data[])
    {

        int idx = ((Integer)p_data[0]).intValue();
        File curFile;
        // Picks the array or the list according to the constructor that was used.
        if(files != null)
        {
            curFile = files[idx - 1];
        }
        else
        {
            curFile = (File)fileList.get(idx - 1);
        }
        progressMonitor.setNote("File " + idx + "/" + total + ": " + curFile.getAbsolutePath());
    }

}
