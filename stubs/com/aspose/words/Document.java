/*
 * Stand-in for the Aspose.Words API, which no registry here serves: only the members that the
 * Word and New PDF drivers call.
 */
package com.aspose.words;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.pdmodel.font.PDFont;
import org.apache.pdfbox.pdmodel.font.PDType0Font;
import org.apache.pdfbox.pdmodel.font.PDType1Font;
import org.apache.pdfbox.pdmodel.font.Standard14Fonts.FontName;

/**
 * Paragraphs of runs, footnotes and comments. Saved with save format 40 it is a PDF, with null
 * options plain text, one paragraph a line, which Document(String) reads back.
 */
public class Document {

	static final int PDF = 40;
	private static final float SIZE = 11, LEADING = 15, MARGIN = 56;

	record Run(String text, boolean bold) {
	}

	// the last paragraph is the one being written
	final List<List<Run>> paragraphs = new ArrayList<>();
	final List<String> footnotes = new ArrayList<>();
	final List<Comment> comments = new ArrayList<>();

	public Document() {
		paragraphs.add(new ArrayList<>());
	}

	public Document(String path) throws IOException {
		for (String line : Files.readAllLines(Path.of(path), StandardCharsets.UTF_8)) {
			paragraphs.add(new ArrayList<>(List.of(new Run(line, false))));
		}
	}

	public void updateFields() {
	}

	public void updateTableLayout() {
	}

	public void save(String path, SaveOptions options) throws IOException {
		if (options == null) {
			List<String> lines = new ArrayList<>();
			for (List<Run> paragraph : paragraphs) {
				lines.add(paragraph.stream().map(Run::text).reduce("", String::concat));
			}
			Files.write(Path.of(path), lines, StandardCharsets.UTF_8);
		} else if (options.saveFormat == PDF) {
			savePdf(path);
		} else {
			throw new IllegalArgumentException("Save format " + options.saveFormat + " is not supported");
		}
	}

	/**
	 * Each paragraph on its own lines, wrapped to the page, then the numbered footnotes. Comments
	 * are not printed.
	 */
	private void savePdf(String path) throws IOException {
		try (PDDocument pdf = new PDDocument()) {
			PDFont[] fonts = loadFonts(pdf);
			List<List<Run>> blocks = new ArrayList<>(paragraphs);
			blocks.add(List.of());
			for (int i = 0; i < footnotes.size(); i++) {
				blocks.add(List.of(new Run("[" + (i + 1) + "] " + footnotes.get(i), false)));
			}
			float width = PDRectangle.A4.getWidth() - 2 * MARGIN;
			List<List<Run>> lines = new ArrayList<>();
			for (List<Run> block : blocks) {
				List<Run> line = new ArrayList<>();
				float x = 0;
				for (Run run : block) {
					for (String word : run.text().split("(?<= )")) {
						float w = fonts[run.bold() ? 1 : 0].getStringWidth(word) / 1000 * SIZE;
						if (x + w > width && !line.isEmpty()) {
							lines.add(line);
							line = new ArrayList<>();
							x = 0;
						}
						line.add(new Run(word, run.bold()));
						x += w;
					}
				}
				lines.add(line);
			}
			PDPageContentStream out = null;
			float y = 0;
			for (List<Run> line : lines) {
				if (out == null || y < MARGIN) {
					if (out != null) {
						out.close();
					}
					PDPage page = new PDPage(PDRectangle.A4);
					pdf.addPage(page);
					out = new PDPageContentStream(pdf, page);
					y = page.getMediaBox().getHeight() - MARGIN;
				}
				out.beginText();
				out.newLineAtOffset(MARGIN, y);
				for (Run run : line) {
					out.setFont(fonts[run.bold() ? 1 : 0], SIZE);
					out.showText(run.text());
				}
				out.endText();
				y -= LEADING;
			}
			out.close();
			pdf.save(new File(path));
		}
	}

	/**
	 * The first .ttf file directly in a font folder, for regular and bold runs, else Helvetica.
	 */
	private static PDFont[] loadFonts(PDDocument pdf) throws IOException {
		for (String folder : FontSettings.getFontsFolders()) {
			File[] files = new File(folder).listFiles((dir, name) -> name.toLowerCase().endsWith(".ttf"));
			if (files != null && files.length > 0) {
				Arrays.sort(files);
				PDFont font = PDType0Font.load(pdf, files[0]);
				return new PDFont[] {font, font};
			}
		}
		return new PDFont[] {new PDType1Font(FontName.HELVETICA), new PDType1Font(FontName.HELVETICA_BOLD)};
	}
}
