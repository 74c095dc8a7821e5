/*
 * Shows the download folder as a two-column grid of files. listFiles reads and sorts the folder,
 * then swaps in a new FileAdapter; it runs once on create and again on every refresh. The adapter
 * shows mp4 files as a frame thumbnail with a play icon, and loads every other file straight from
 * its file uri.
 */
package com.ixnonia.lookalikemomordadsimilarityparents.insta.activity

import android.media.ThumbnailUtils
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.databinding.layouts.FileItemBinding
import app.databinding.layouts.FileListBinding
import app.shared.core.helpers.general.CommonUtils
import com.ixnonia.lookalikemomordadsimilarityparents.R
import java.io.File

/**
 * Lists the files of the app's download folder, newest first; pulling down lists them again.
 */
class GalleryActivity : AppCompatActivity() {

    lateinit var binding: FileListBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.file_list)
        binding.recyclerView.layoutManager = GridLayoutManager(this, 2)
        binding.swipeRefresh.setOnRefreshListener { listFiles() }
        listFiles()
    }

    fun listFiles() {
        // Initialises the folder itself when nothing has set it yet.
        if (CommonUtils.downloadFolder == null) CommonUtils.init()
        // listFiles() gives null when the folder is missing or unreadable. That case and an empty
        // folder both end as an empty list, which shows the empty text. Subfolders are dropped,
        // and the most recently modified file comes first.
        val files = CommonUtils.downloadFolder.listFiles()?.filter { it.isFile }
            ?.sortedByDescending { it.lastModified() }.orEmpty()
        binding.recyclerView.adapter = FileAdapter(files)
        binding.emptyText.visibility = if (files.isEmpty()) View.VISIBLE else View.GONE
        // Stops the refresh spinner; this is harmless on the first call from onCreate, when no
        // refresh is running.
        binding.swipeRefresh.isRefreshing = false
    }

    class FileAdapter(private val files: List<File>) : RecyclerView.Adapter<FileAdapter.Holder>() {

        class Holder(val binding: FileItemBinding) : RecyclerView.ViewHolder(binding.root)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = Holder(
            DataBindingUtil.inflate(LayoutInflater.from(parent.context), R.layout.file_item, parent, false))

        override fun getItemCount() = files.size

        override fun onBindViewHolder(holder: Holder, position: Int) {
            val file = files[position]
            // Only the extension decides, in any letter case, so clip.MP4 counts as a video.
            val isVideo = file.extension.equals("mp4", ignoreCase = true)
            holder.binding.fileNameText.text = file.name
            if (isVideo) {
                holder.binding.image.setImageBitmap(
                    ThumbnailUtils.createVideoThumbnail(file.path, MediaStore.Images.Thumbnails.MINI_KIND))
            } else {
                holder.binding.image.setImageURI(Uri.fromFile(file))
            }
            // Set on every bind because holders are reused; otherwise an image could keep a
            // recycled video's play icon.
            holder.binding.playIcon.visibility = if (isVideo) View.VISIBLE else View.GONE
        }
    }
}
