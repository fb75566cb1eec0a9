/*
 * Swing internal frame for editing an ordered list of regex match/replacement pairs, previewing
 * their effect on pasted text, and saving them as strategy files. The text fields in matches and
 * replacements stay in step, index for index, with the row panels in regexPanel; addRegexField
 * appends to all three and clearRegexPanel empties all three. setStrategy copies the fields into
 * the current Strategy, and both preview and save then call loadStrategy to rebuild the rows from
 * that Strategy's map. loadStrategies fills the combo box, and choosing an entry there calls
 * loadStrategy.
 */
package org.cynerix.pdr.admin.view.frames;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDesktopPane;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

import org.cynerix.pdr.admin.module.patchModule.Strategy;
import org.cynerix.pdr.admin.util.LayoutHelper;
import org.cynerix.pdr.utils.PDRObject;
import org.cynerix.pdr.utils.ValidationException;

public class PatchStrategyFrame extends ActionFrame {
	
	/**
	 * Match fields in display order; entry i pairs with entry i of replacements and with the i-th
	 * row panel in regexPanel.
	 */
	private ArrayList<JTextField> matches = new ArrayList<JTextField>();
	private ArrayList<JTextField> replacements = new ArrayList<JTextField>();
	
	/**
	 * Strategy being edited; loadStrategy, clearRegexPanel and saveStrategy all replace it, so a
	 * reference taken before those calls may no longer be the one shown.
	 */
	private Strategy strategy;
	/**
	 * Strategies listed in strategyBox, in the same order as the combo model.
	 */
	private Strategy [] patchStrategyFiles;
	
	private final JPanel regexPanel = new JPanel();
	private final JTextField strategyName = new JTextField(20);
	
	private JComboBox strategyBox = new JComboBox();
	
	
	public PatchStrategyFrame (JDesktopPane desktop){
		super("Patch strategy", desktop);
		
		// If the constructor throws, strategy stays null and only the stack trace is printed.
		try {
			strategy = new Strategy();
		} catch (IOException e1) {
			e1.printStackTrace();
		}
		
		// The selection listener is attached below, so filling the combo box here cannot trigger
		// loadStrategy.
		loadStrategies();
		
		JPanel originalPanel = new JPanel();
		JPanel patchedPanel = new JPanel();
		JPanel strategyListPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		JPanel addRegexButtonPanel = new JPanel();
		JPanel centerPanel = new JPanel();

		BoxLayout layout = new BoxLayout(regexPanel, BoxLayout.Y_AXIS);
		regexPanel.setLayout(layout);

		BoxLayout addRegexLayout = new BoxLayout(addRegexButtonPanel , BoxLayout.Y_AXIS);
		addRegexButtonPanel.setLayout(addRegexLayout);
	
		BoxLayout centerLayout = new BoxLayout(centerPanel, BoxLayout.Y_AXIS);
		centerPanel.setLayout(centerLayout);
		
		strategyBox.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e) {
			    JComboBox cb = (JComboBox)e.getSource();
			    // The combo model is built from patchStrategyFiles, so the selected index points
			    // straight into that array; -1 is no selection.
			    if (cb.getSelectedIndex() >= 0) loadStrategy(patchStrategyFiles[cb.getSelectedIndex()]);
			}
		});
		
		
		strategyListPanel.add(new JLabel("Existing Patch-Strategies: "));
		strategyListPanel.add(strategyBox);
		strategyListPanel.add(new JLabel("Patch-Strategy-Name: "));
		strategyListPanel.add(strategyName);
		
		JTextArea originalTextField = new JTextArea(30,30);
	    JTextArea patchedTextField = new JTextArea(30,30);
		patchedTextField.setEditable(false);
		
	    JScrollPane scrollOriginal = new JScrollPane( originalTextField );
	    JScrollPane scrollPatched = new JScrollPane( patchedTextField );
	    JScrollPane scrollRegex = new JScrollPane( regexPanel );

	    regexPanel.setBorder(BorderFactory.createEmptyBorder(5,0,5,0));
	    
	    scrollRegex.setPreferredSize(new Dimension(400,400));
	    scrollRegex.setSize(new Dimension(400,400));
	    
	    originalPanel.add(scrollOriginal);
	    patchedPanel.add(scrollPatched);
		
		JButton addRegexButton = new JButton("Add Regex");
		addRegexButton.setText("+");
		addRegexButton.setAlignmentX(Component.CENTER_ALIGNMENT);
		centerPanel.add(addRegexButton);
		
		addRegexButton.addActionListener(new ActionListener(){
			
			public void actionPerformed(ActionEvent event){
				addRegexField();
			}
			
		});
		
		// Clearing also replaces strategy with a fresh one, and one blank row is added so there is
		// always a row to type into.
		JButton newButton = new JButton("new");
		newButton.addActionListener(new ActionListener(){
			
			public void actionPerformed(ActionEvent event){
				strategyName.setText("");
				clearRegexPanel();
				addRegexField();
			}
		});
		
		
		centerPanel.add(addRegexButtonPanel);
		centerPanel.add(scrollRegex);
	
		JPanel bgPanel = new JPanel(new BorderLayout());
		bgPanel.add(strategyListPanel, BorderLayout.NORTH);
		bgPanel.add(originalPanel,BorderLayout.WEST);
		bgPanel.add(centerPanel,BorderLayout.CENTER);
		bgPanel.add(patchedPanel,BorderLayout.EAST);
		
		// add buttons
		JButton patchButton = new JButton("preview");
		patchButton.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent event){
				// Copies the rows into the strategy, patches the whole left text in one call, and
				// checks the result only when there was input, so an empty preview raises no
				// warning; loadStrategy then rebuilds the rows from the strategy's map.
				setStrategy();
				
				patchedTextField.setText(strategy.patchLine(originalTextField.getText()));
				
				if(originalTextField.getText().length() > 0)
					validate(patchedTextField.getText());
				
				loadStrategy(strategy);
			}
		});
		
		JButton saveButton = new JButton("save");
		saveButton.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent event){
				saveStrategy();
			}
		});
	

		
		this.setDescription("Description...");
		this.addButton(patchButton);
		this.addButton(saveButton);
		this.addButton(newButton);
		this.addContentPanel(bgPanel);
		this.show();
	}
	
	/**
	 * Builds a PDRObject only to see whether it throws ValidationException; the object is
	 * discarded and a warning dialog is the only outcome.
	 */
	private void validate(String input){
		try {
			new PDRObject(input);	
		} catch (ValidationException e) {
			JOptionPane.showConfirmDialog(null, "The patched object is not valid!.","No file selected!",JOptionPane.DEFAULT_OPTION,JOptionPane.WARNING_MESSAGE);
		}
	}
	
	/**
	 * For each row whose match is empty, removes the panel holding the match field from its
	 * container and drops the same index from both lists so they stay aligned with each other.
	 */
	private void clearEmptyFields(){
		for(int i = 0; i < matches.size(); i++){

			JTextField match = matches.get(i);
			
			if(match.getText().length() == 0){
				Container panel = match.getParent();
				
				panel.getParent().remove(panel);
				
				matches.remove(i);
				replacements.remove(i);
			}
		}
		
		regexPanel.repaint();
		this.refreshFrame();;
	}
	
	
	/**
	 * Builds one row: a GridBag with label cells in column 0 and field cells in column 1 (match on
	 * row 0, replacement on row 1), with up/down buttons below; the fields are added to the lists
	 * before the size is read.
	 */
	private void addRegexField(){
		GridBagLayout gbl = new GridBagLayout();
		
		JPanel matchPanelL = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		JPanel replacementPanelL = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		
		
		JPanel matchPanelT = new JPanel(new FlowLayout(FlowLayout.LEFT));
		JPanel replacementPanelT = new JPanel(new FlowLayout(FlowLayout.LEFT));
		
		JPanel upDownPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		
		LayoutHelper.setConstraints(gbl, matchPanelL, 1, 1, 0, 0, 1.0, 1.0);
		LayoutHelper.setConstraints(gbl, replacementPanelL, 1, 1, 0, 1, 1.0, 1.0);
		
		LayoutHelper.setConstraints(gbl, matchPanelT, 1, 1, 1, 0, 1.0, 1.0);
		LayoutHelper.setConstraints(gbl, replacementPanelT, 1, 1, 1, 1, 1.0, 1.0);
		
		JTextField match = new JTextField(25);
		JTextField replacement = new JTextField(25);
		
		matches.add(match);
		replacements.add(replacement);
		
		match.setMaximumSize(match.getPreferredSize());
		match.setAlignmentX(Component.CENTER_ALIGNMENT);
		replacement.setAlignmentX(Component.CENTER_ALIGNMENT);
		replacement.setMaximumSize(replacement.getPreferredSize());
		
		

		
		// create up/down buttons
		JButton upButton = new JButton();
		upButton.setText("\u21e7");
		
		JButton downButton = new JButton();
		downButton.setText("\u21e9");
		
		upDownPanel.add(upButton);
		upDownPanel.add(downButton);
		
		
		// create labels
		JLabel matchLabel = new JLabel("Match:");
		JLabel replacementLabel = new JLabel("Replacement:");
		
		matchLabel.setAlignmentX(Component.CENTER_ALIGNMENT);
		replacementLabel.setAlignmentX(Component.CENTER_ALIGNMENT);
		
		// 1-based number of this row, fixed when it is built; after a clear the third row added
		// gets 3, so it reads list index 2 for itself and index 1 for the row above.
		final int position = matches.size();
		
		matchPanelL.add(new JLabel(position + "."));
		matchPanelL.add(matchLabel);
		matchPanelT.add(match);
		
		replacementPanelL.add(replacementLabel);
		replacementPanelT.add(replacement);

		
		// Moving swaps only the texts with the neighbouring row, not the panels, so row numbers
		// and list order never change; row 1 has nothing above and does nothing.
		upButton.addActionListener(new ActionListener(){
			
			public void actionPerformed(ActionEvent event){
				if(position > 1){
					
					String tempMatch = matches.get(position -1).getText();
					String tempReplace = replacements.get(position -1).getText();
					
					matches.get(position -1).setText(matches.get(position-2).getText());
					replacements.get(position -1).setText(replacements.get(position-2).getText());
					
					matches.get(position -2).setText(tempMatch);
					replacements.get(position-2).setText(tempReplace);
					
				}
			}
			
		});
		
		downButton.addActionListener(new ActionListener(){
			
			public void actionPerformed(ActionEvent event){
				// With 3 rows, row 3 has position 3, equal to the size, so it does nothing; row 2
				// swaps with list index 2, the row below it.
				if(position < matches.size()){
					String tempMatch = matches.get(position -1).getText();
					String tempReplace = replacements.get(position -1).getText();
					
					matches.get(position -1).setText(matches.get(position).getText());
					replacements.get(position -1).setText(replacements.get(position).getText());
					
					matches.get(position).setText(tempMatch);
					replacements.get(position).setText(tempReplace);
				}
				
	
			}
			
		});
		
		// Caps the row's size so the vertical BoxLayout does not stretch rows to fill the scrolled
		// panel.
		Dimension size = new Dimension(380,90);
		
		JPanel smallBgPanel = new JPanel(gbl);
		
		smallBgPanel.add(matchPanelL);
		smallBgPanel.add(replacementPanelL);
		smallBgPanel.add(matchPanelT);
		smallBgPanel.add(replacementPanelT);
		
		JPanel bigBgPanel = new JPanel(new BorderLayout());
		
		bigBgPanel.add(smallBgPanel, BorderLayout.NORTH);
		bigBgPanel.add(upDownPanel, BorderLayout.SOUTH);
		
		bigBgPanel.setBorder(BorderFactory.createLineBorder(Color.BLACK));
		
		bigBgPanel.setMaximumSize(size);
		
		
		regexPanel.add(bigBgPanel);
		
		regexPanel.repaint();
		this.refreshFrame();;
	}
	
	/**
	 * Clearing first also replaces strategy with a fresh one, so the assignment must come after it
	 * or the given strategy would be lost; rows are then added in the map's insertion order, and
	 * since the lists start empty, row i's fields sit at index i.
	 */
	private void loadStrategy(Strategy patchStrategyFile){
		
		clearRegexPanel();
		
		strategy = patchStrategyFile;
		
		LinkedHashMap<String, String> regexpReplace = strategy.getRegexpReplace();
		
		String[] keys = regexpReplace.keySet().toArray(new String[regexpReplace.size()]);
		
		for(int i = 0; i < keys.length; i++){
			addRegexField();
			
			matches.get(i).setText(keys[i]);
			replacements.get(i).setText(regexpReplace.get(keys[i]));
		}
		
		// A strategy with no pairs still gets one blank row.
		if(keys.length == 0)
			addRegexField();
		
		// Only a strategy with an input file sets the name field, using its toString; otherwise
		// the field keeps its current text.
		if(strategy.getInputFile() != null){
			strategyName.setText(patchStrategyFile.toString());
		}
		
		
	}
	
	private void clearRegexPanel(){
		regexPanel.removeAll();
		
		matches.clear();
		replacements.clear();
		
		try {
			strategy =  new Strategy();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	
	/**
	 * Empties the strategy's map and refills it in row order; rows with a blank match are skipped,
	 * and the match is trimmed while the replacement is kept as typed.
	 */
	private void setStrategy(){
		
		strategy.clearMap();
		for(int i = 0; i < matches.size(); i++){
			if(matches.get(i).getText().trim().length() > 0)
				strategy.addRegexpReplace(matches.get(i).getText().trim(), replacements.get(i).getText());
		}
		
	}
	
	private void saveStrategy(){
		setStrategy();
		
		// An empty name field gives "unnamed", so two saves without a name both target
		// ./patch_strategies/unnamed.strategy, relative to the working directory.
		String name = "unnamed";
		if(strategyName.getText().length() > 0 )
			name = strategyName.getText();
		
		File file = new File("./patch_strategies/"+ name + ".strategy");
		try {
			strategy.saveToFile(file);
			// The saved file becomes the strategy shown, so the name field keeps its name rather than
			// the name of the strategy loaded before.
			strategy = new Strategy(file);
			System.out.println("Strategy saved!");
			
		} catch (IOException e) {
			
			JOptionPane.showConfirmDialog(null, e.getMessage(),"ERROR",JOptionPane.DEFAULT_OPTION,JOptionPane.ERROR_MESSAGE);
					e.printStackTrace();
		}
		
		// Reloads the list so a newly written file appears in the combo box, then shows the
		// strategy again; if the save failed, this is the in-memory strategy rather than one read
		// from the file.
		loadStrategies();
		loadStrategy(strategy);
		
	}
	
	/**
	 * The combo model is exactly patchStrategyFiles and starts with nothing selected; the
	 * selection listener ignores index -1.
	 */
	private void loadStrategies(){
		patchStrategyFiles = Strategy.getPatchStrategies();
		
		strategyBox.setModel(new DefaultComboBoxModel(patchStrategyFiles));
		strategyBox.setSelectedIndex(-1);
			
	}

}
