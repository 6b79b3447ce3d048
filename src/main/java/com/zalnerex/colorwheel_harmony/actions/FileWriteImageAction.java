/*
 * Writes the toolkit's current image to a file. The action checks that an image exists and derives
 * a suggested file from the image source. It then asks the user for a target through
 * getImageSaveAsFile and runs the write as a lengthy task with a progress message.
 */
package com.zalnerex.colorwheel_harmony.actions;

import com.zalnerex.colorwheel_harmony.actions.image_io.ImageHelper;
import com.zalnerex.colorwheel_harmony.model.ColorCombineToolkit;

import java.awt.event.ActionEvent;
import java.awt.image.BufferedImage;
import java.io.File;

public class FileWriteImageAction extends AbstractApplicationAction {
    private static final String STR_WRITING_IMAGE = "action.file.write_image.msg.writing";
    private static final String STR_NO_IMAGE = "action.file.write_image.msg.no_image";
    
    public FileWriteImageAction() {
        super( getString( "action.file.write_image" ), "action.file.write_image" );
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        ColorCombineToolkit toolkit = getColorCombineToolkit();
        File file = null;
        
        BufferedImage image = toolkit.getImage();
        if (image == null) {
            showWarningDialog( getString(STR_NO_IMAGE), null);
            return;
        }
        
        // The source may be a File or any other object. A non-File source becomes a path through
        // toString, so a plain text source turns into a relative file name.
        Object imageSource = toolkit.getImageSource();
        String filename;
        if (imageSource instanceof File) {
            file = (File)imageSource;
            filename = file.getAbsolutePath();
        } else {
            filename = imageSource.toString();
        }
        file = new File(filename);

        // A null descriptor means no target was chosen, so nothing is written.
        ImageHelper.ImageFileDescriptor descriptor = getImageSaveAsFile( file, null);
        if (descriptor == null) {
            return;
        }
        
        Runnable task = new ImageHelper.WriteImageTask( image, 
                descriptor.suffix, descriptor.file);
        
        performLengthyTask( task, getString(STR_WRITING_IMAGE));
    }

}
